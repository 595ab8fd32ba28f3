package com.pelmeria.android.component.search;

import android.util.SparseArray;

/**
 * Ids found by a search, kept per resource type (2 articles, 5 departments, ...), with the number
 * of matches left out of the result.
 */
public class SearchResult {
    private final SparseArray<int[]> _ids = new SparseArray<>();
    private int _omittedResultCount;

    /**
     * Appends the ids to those already held for the resource type.
     */
    public void addIds(int resourceId, int[] ids) {
        int[] existing = _ids.get(resourceId);
        if (existing == null) {
            // The caller's array is stored as given, not copied, so later changes to it show up
            // here.
            _ids.put(resourceId, ids);
        } else {
            // Appends and keeps the order: existing {1, 2} plus {3} gives {1, 2, 3}. Duplicates
            // are not removed.
            int[] joined = new int[existing.length + ids.length];
            System.arraycopy(existing, 0, joined, 0, existing.length);
            System.arraycopy(ids, 0, joined, existing.length, ids.length);
            _ids.put(resourceId, joined);
        }
    }

    /**
     * The ids held for the resource type; an empty array when there are none.
     */
    public int[] getIds(int resourceId) {
        int[] ids = _ids.get(resourceId);
        // Each call for an absent type returns a new empty array.
        return ids != null ? ids : new int[0];
    }

    public int getOmittedResultCount() {
        return _omittedResultCount;
    }

    public void setOmittedResultCount(int omittedResultCount) {
        _omittedResultCount = omittedResultCount;
    }

    /**
     * The number of ids held, over all resource types.
     */
    public int getTotalResultCount() {
        int count = 0;
        for (int i = 0; i < _ids.size(); i++) {
            // Counts held ids only; omitted results are not included.
            count += _ids.valueAt(i).length;
        }
        return count;
    }
}
