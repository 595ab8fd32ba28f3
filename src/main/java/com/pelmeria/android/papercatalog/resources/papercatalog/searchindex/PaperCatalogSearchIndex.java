/*
 * Holds one search index per catalog page, addressed by zero-based page index, in an array that
 * serialization fills or that setPageSearchIndices replaces.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class PaperCatalogSearchIndex {

    @SerializableField(position = 0, type = 23)
    private PageSearchIndex[] _pageSearchIndices;

    public PageSearchIndex getPageSearchIndex(int pageIndex) {

        PageSearchIndex result = null;

        // An out-of-range index yields null instead of throwing; with four entries, index 4 or -1
        // returns null. The array must already be set, or reading its length fails.
        if (pageIndex >= 0 && pageIndex < _pageSearchIndices.length) {
            result = _pageSearchIndices[pageIndex];
        }
        return result;
    }

    public PageSearchIndex[] getPageSearchIndices() {
        return _pageSearchIndices;
    }

    public void setPageSearchIndices(PageSearchIndex[] pageSearchIndices) {
        _pageSearchIndices = pageSearchIndices;
    }

    @Override
    public String toString() {
        return "PaperCatalogSearchIndex{" +
                "_pageSearchIndices=" + Arrays.toString(_pageSearchIndices) +
                '}';
    }
}
