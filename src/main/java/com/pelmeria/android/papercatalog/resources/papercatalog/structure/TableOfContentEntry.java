package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One chapter of the table of contents: its title and the index of its first page.
 */
public class TableOfContentEntry {

    @SerializableField(position = 0, type = 13)
    private String _title;

    /**
     * The index of the chapter's first page, not its printed page number.
     */
    @SerializableField(position = 1, type = 6)
    private int _pageIndex;

    public String getTitle() {
        return _title;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    @Override
    public String toString() {
        return "TableOfContentEntry{" + _title + " @" + _pageIndex + '}';
    }
}
