/*
 * Sorts stores by name, ignoring case, and puts the store whose id equals _firstStoreId ahead of
 * all others. sortStores sorts a copy, so the caller's list keeps its order.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class StoreSorter implements Comparator<Store>
{

    // === Variables ==

    private Ident _firstStoreId;

    // === Sorting ==

    @Override
    public int compare(Store v0, Store v1)
    {
        // Null stores tie with everything.
        if (v0 == null || v1 == null)
            return 0;

        if (Objects.equals(v0.getId(), _firstStoreId))
            return -1;
        if (Objects.equals(v1.getId(), _firstStoreId))
            return 1;

        // Example: "apple" vs "Banana" gives a negative value, so apple comes first.
        return v0.getName().compareToIgnoreCase(v1.getName());
    }

    // === Ordering ==

    public void setFirstStoreId(Ident storeId)
    {
        _firstStoreId = storeId;
    }

    public List<Store> sortStores(List<Store> stores)
    {
        ArrayList<Store> result = new ArrayList<>(stores);
        Collections.sort(result, this);
        return result;
    }

}
