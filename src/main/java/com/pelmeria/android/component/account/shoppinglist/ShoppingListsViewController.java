/*
 * Declares the factory product id for the shopping lists screen and the intent extra key that
 * carries its tracking context.
 */
package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ShoppingListsViewController  extends ViewController
{
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";
}
