package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * The layout of a catalog archive, stored in "papercatalog/PaperCatalogStructure.ifx": page count,
 * page size, the printed page number of each page and the table of contents.
 */
public class PaperCatalogStructure {

    @SerializableField(position = 0, type = 6)
    private int _pageCount;

    @SerializableField(position = 1, type = 22)
    private DisplayInfo _displayInfo;

    /**
     * Index i holds the printed number of page index i. Defaults to an empty array, not null.
     */
    @SerializableField(position = 2, type = 19)
    private String[] _pageNumbers = new String[0];

    /**
     * Optional; getTableOfContent replaces a missing one with an empty table.
     */
    @SerializableField(optional = true, position = 3, type = 22)
    private TableOfContent _tableOfContent;

    public int getPageCount() {
        return _pageCount;
    }

    public DisplayInfo getDisplayInfo() {
        return _displayInfo;
    }

    public String[] getPageNumbers() {
        return _pageNumbers;
    }

    /**
     * A catalog without chapters gets an empty table of contents.
     */
    public TableOfContent getTableOfContent() {
        // The empty table is kept in the field, so later calls return the same object and toString
        // shows it.
        if (_tableOfContent == null) _tableOfContent = new TableOfContent();
        return _tableOfContent;
    }

    @Override
    public String toString() {
        return "PaperCatalogStructure{pageCount=" + _pageCount + ", displayInfo=" + _displayInfo
                + ", pageNumbers=" + Arrays.toString(_pageNumbers) + ", tableOfContent=" + _tableOfContent + '}';
    }
}
