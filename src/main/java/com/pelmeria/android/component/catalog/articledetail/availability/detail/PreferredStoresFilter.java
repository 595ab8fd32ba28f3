/*
 * Matches stores whose store id is in a set of preferred ids, seeded from the current user's
 * preferred ids at construction and replaceable later through setPreferredStoreIds.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PreferredStoresFilter implements Filter<Store> {
    /**
     * Starts empty, so matches returns false for every store until ids are set, including when the
     * user's preferred ids are null.
     */
    private Set<Ident32> _preferredStoreIds = Collections.emptySet();

    public PreferredStoresFilter() {
        final App app = App.getInstance();
        final User user = app.getUser_2();
        final Ident32[] preferredStoreIds = user.getPreferredStoreIds();
        if (preferredStoreIds != null) {
            setPreferredStoreIds(preferredStoreIds);
        }
    }

    public void setPreferredStoreIds(Ident32[] preferredStoreIds) {
        // Replaces the whole set, and duplicate ids collapse into one entry.
        _preferredStoreIds = new HashSet<>(Arrays.asList(preferredStoreIds));
    }

    @Override
    public boolean matches(Store store) {
        final Ident32 storeId = store.getStoreId();
        return _preferredStoreIds.contains(storeId);
    }
}
