package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Modal navigation inside the position edit dialog.
 */
@Product(path = "commerce", productId = PositionEditNavigationController.class)
public class DefaultPositionEditNavigationController extends ModalNavigationController
		implements PositionEditNavigationController {
}
