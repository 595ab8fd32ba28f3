/*
 * Maps printed page labels of a catalog to 0-based page indices and back, using the label array
 * from the catalog structure for both directions.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;

import java.util.HashMap;
import java.util.Map;

public class PageNumberIndex {
    private Map<String, Integer> _pageNumberToIndexMap;
    private String[] _pageNumbers;

    public PageNumberIndex(PaperCatalogStructure structure) {
        _pageNumbers = structure.getPageNumbers();
        _pageNumberToIndexMap = new HashMap<String, Integer>();
        String[] pageNumbers = structure.getPageNumbers();
        for (int i = 0, length = pageNumbers.length; i < length; i++) {
            // If a label repeats, the later index overwrites the earlier one, so lookup by that
            // label returns the last page carrying it.
            _pageNumberToIndexMap.put(pageNumbers[i], i);
        }
    }

    public Integer getIndexForPageNumber(String pageNumber) {
        return _pageNumberToIndexMap.get(pageNumber);
    }

    /**
     * With only 5 labels, index 7 returns "8"; in-range indices return the stored label.
     */
    public String getPageNumberForIndex(int pageIndex) {
        // no page number given for this index, fall back to the 1-based index.
        if (pageIndex >= _pageNumbers.length || pageIndex < 0)
            return String.valueOf(pageIndex + 1);
        return _pageNumbers[pageIndex];
    }
}
