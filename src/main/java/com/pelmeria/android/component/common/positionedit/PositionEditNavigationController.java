package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The navigation controller that hosts the position edit screens (quantity picker, add to basket,
 * edit) inside their dialog. Products of this id are {@link
 * com.pelmeria.android.common.navigation.NavigationController}s.
 */
@ProductId
public interface PositionEditNavigationController {
}
