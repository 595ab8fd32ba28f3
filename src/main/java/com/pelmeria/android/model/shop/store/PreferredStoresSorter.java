/*
 * Orders stores so that those whose id is in the preferred list come first, and among two listed
 * stores the one listed earlier wins. compare walks the list once and returns at the first id that
 * matches either store. Unlisted stores, null stores and stores with equal ids compare as 0. The
 * list starts empty, so every pair ties until a setter is called.
 */
package com.pelmeria.android.model.shop.store;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class PreferredStoresSorter implements Comparator<Store>
{

    // == Variables ==

    private List<Ident> _preferredStoreIds = Collections.emptyList();

    // == Sorting ==

    @Override
    public int compare(Store v0, Store v1)
    {
        if (needComparing(v0, v1))
        {
            // Example: with list [B, A], comparing stores A and B hits B first and returns 1, so B
            // sorts ahead of A.
            for (Ident id : _preferredStoreIds)
            {
                if (Objects.equals(v0.getId(), id))
                {
                    return -1;
                }
                else if (Objects.equals(v1.getId(), id))
                {
                    return 1;
                }
            }
        }

        return 0;
    }

    private boolean needComparing(Store v0, Store v1)
    {
        return v0 != null && v1 != null && !Objects.equals(v0.getId(), v1.getId());
    }

    // == Ordering ==

    public void setPreferredStoreIds(Ident[] storeIds)
    {
        // A null array is turned into an empty list so the loop in compare has something to
        // iterate.
        setPreferredStoreIds(storeIds != null ? Arrays.asList(storeIds) : Collections.emptyList());
    }

    public void setPreferredStoreIds(List<Ident> storeIds)
    {
        _preferredStoreIds = storeIds;
    }

}
