package com.pelmeria.android.service.analytics;

/**
 * Categories tracked by the platform. Ids are explicit and stay below the 1000 that the flavours' own categories start at.
 */
public enum DefaultTrackCategory implements TrackCategory {
    /**
     * Hits store these ids, not ordinals, so reordering constants is harmless but changing an id
     * splits the data. The next free id is 32.
     */
    ArticleDetail(1),
    Department(2),
    Search(3),
    Basket(4),
    Orders(5),
    Order(6),
    Favorites(7),
    Lists(8),
    List(9),
    ListEdit(10),
    Checkout(11),
    Credentials(12),
    SoftwareScanner(13),
    Availability(14),
    ArticleConfigurator(15),
    Sync(16),
    StoreDetail(17),
    StoreLocator(18),
    PendingOrders(19),
    OrderEdit(20),
    PaperCatalogContents(21),
    PaperCatalogBookmarks(22),
    PaperCatalogDetail(23),
    News(24),
    FilterSelection(25),
    ShopSelection(26),
    PriceVisibility(27),
    Language(28),
    DeliveryDetail(29),
    DeepLink(30),
    Account(31);

    private int _id;

    DefaultTrackCategory(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
