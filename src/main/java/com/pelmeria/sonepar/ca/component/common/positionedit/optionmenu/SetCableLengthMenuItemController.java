/*
 * Product id for the cable-length menu item: an add-to-basket menu item that also takes a
 * navigation controller so it can push the next screen.
 */
package com.pelmeria.sonepar.ca.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionedit.optionmenu.AddArticleToBasketMenuItemController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SetCableLengthMenuItemController extends AddArticleToBasketMenuItemController
{
	void setNavigationController(NavigationController navigationController);
}
