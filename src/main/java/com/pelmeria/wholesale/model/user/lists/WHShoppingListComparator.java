package com.pelmeria.wholesale.model.user.lists;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;

import java.util.Objects;

/**
 * Shopping list comparator for order lists which are sorted to a specific order.
 */
public abstract class WHShoppingListComparator implements ShoppingListComparator {

    @Override
    public int compare(ShoppingList o1, ShoppingList o2) {
        String name1 = o1.getName();
        String name2 = o2.getName();

        // A null name makes the pair compare equal, so lists without a name keep no defined place
        // relative to others.
        if (name1 == null || name2 == null) {
            return 0;
        } else if (Objects.equals(name1, name2)) {
            return 0;
        } else if (name1.equalsIgnoreCase(getNameOfFirstTopListedList())) {
            return -1;
        } else if (name2.equalsIgnoreCase(getNameOfFirstTopListedList())) {
            return 1;
        }


        // Other lists sort alphabetically ignoring case, e.g. "beta" before "Gamma".
        return name1.compareToIgnoreCase(name2);
    }

    /**
     * Name of the shopping list which should appear always at the top of the list
     */
    protected abstract String getNameOfFirstTopListedList();
}
