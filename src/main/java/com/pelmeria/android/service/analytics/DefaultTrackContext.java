package com.pelmeria.android.service.analytics;

/**
 * Contexts tracked by the platform. Ids are explicit and stay below the 1000 that the flavours' own contexts start at.
 */
public enum DefaultTrackContext implements TrackContext {
    /**
     * Tracked by id, so keep each id fixed. The next free id is 14, and ids stay below 1000.
     */
    Assortment(1),
    Catalog(2),
    ArticleDetail(3),
    Search(4),
    TextSearchResults(5),
    Basket(6),
    List(7),
    Favorites(8),
    Order(9),
    Checkout(10),
    Account(11),
    News(12),
    SoftwareScanner(13);

    private int _id;

    DefaultTrackContext(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
