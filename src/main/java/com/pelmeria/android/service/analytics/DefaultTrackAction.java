package com.pelmeria.android.service.analytics;

/**
 * Actions tracked by the platform. Ids are explicit and stay below the 1000 that the flavours' own actions start at.
 */
public enum DefaultTrackAction implements TrackAction {
    /**
     * Hits store these ids, so never renumber or reuse one. Give a new action the next free id,
     * 23, keeping it below 1000.
     */
    Login(1),
    Logout(2),
    Scan(3),
    SearchText(4),
    AddFilter(5),
    ChangeFilter(6),
    RemoveFilter(7),
    RemoveAllFilters(8),
    PositionRemove(9),
    PositionQuantityEdit(10),
    PageAction(11),
    CheckoutAbort(12),
    OpenArticleImage(13),
    OpenInCatalog(14),
    OpenInAssortment(15),
    ExportToBasket(16),
    ExportToExistingList(17),
    ExportToNewList(18),
    TogglePriceVisibility(19),
    ToggleFavorite(20),
    Switch(21),
    Share(22);

    private int _id;

    DefaultTrackAction(int id) {
        _id = id;
    }

    @Override
    public int id() {
        return _id;
    }
}
