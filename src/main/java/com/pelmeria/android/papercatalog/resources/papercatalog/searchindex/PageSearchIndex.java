/*
 * Holds one page's search text as a single optional string, so getSearchTokens may return null and
 * callers must handle that.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The words of one catalog page, stored lowercase, searched by substring.
 */
public class PageSearchIndex {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _searchTokens;

    public String getSearchTokens() {
        return _searchTokens;
    }

    public void setSearchTokens(String searchTokens) {
        _searchTokens = searchTokens;
    }

    @Override
    public String toString() {
        // Prints only the text length, 0 when absent, so logs stay short.
        return "PageSearchIndex{" + (_searchTokens != null ? _searchTokens.length() : 0) + " chars}";
    }
}
