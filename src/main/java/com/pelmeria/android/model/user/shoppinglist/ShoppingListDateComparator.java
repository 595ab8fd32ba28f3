/*
 * Orders shopping lists by date, newest first, by comparing right against left; a null list or a
 * null date on either side counts as equal.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.resources.time.DateTime;

public class ShoppingListDateComparator implements ShoppingListComparator
{
	@Override
	public int compare(ShoppingList left, ShoppingList right)
	{
		if (left != null && right != null)
		{
			DateTime leftDate = left.getDate();
			DateTime rightDate = right.getDate();
			if (leftDate != null && rightDate != null)
			{
				return rightDate.compareTo(leftDate);
			}
		}
		return 0;
	}
}
