/*
 * Orders shopping lists by name, alphabetically and ignoring case, and is registered as the
 * ShoppingListComparator product; a null list or null name on either side counts as equal.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ShoppingListComparator.class)
public class ShoppingListNameComparator implements ShoppingListComparator
{
	@Override
	public int compare(ShoppingList lhs, ShoppingList rhs)
	{
		if (lhs != null && rhs != null)
		{
			String leftName = lhs.getName();
			String rightName = rhs.getName();
			if (leftName != null && rightName != null)
			{
				return leftName.compareToIgnoreCase(rightName);
			}
		}
		return 0;
	}
}
