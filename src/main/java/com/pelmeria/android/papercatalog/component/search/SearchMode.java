package com.pelmeria.android.papercatalog.component.search;

/**
 * What the search field of the tablet layout searches: the shop's articles, or the pages of the
 * paper catalog that is open.
 */
public enum SearchMode {
    DEFAULT,
    /**
     * Only meaningful while a paper catalog is open.
     */
    PAPER_CATALOG
}
