package com.pelmeria.android.component.account.lists;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Screen showing the positions of one list; the intent carries either "listId" or "orderId".
 */
@ProductId
public interface ListDetailViewController extends ViewController {
}
