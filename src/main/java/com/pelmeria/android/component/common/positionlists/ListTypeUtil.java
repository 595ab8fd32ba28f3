package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Tracking information for the list types a position list is shown with
 * (2 = basket, 8 = favorites, 16 = order, 256 = shopping list).
 */
public class ListTypeUtil {

    /**
     * Any type without its own case, including 256 and unknown values, is tracked as a generic
     * list.
     */
    public static TrackCategory getTrackCategory(int listType) {
        switch (listType) {
            case 2:
                return DefaultTrackCategory.Basket;
            case 8:
                return DefaultTrackCategory.Favorites;
            case 16:
                return DefaultTrackCategory.Order;
            default:
                return DefaultTrackCategory.List;
        }
    }

    /**
     * An order is edited as an order; every other list is edited as a list.
     */
    public static TrackCategory getEditTrackCategory(int listType) {
        // Basket and favorites edits count as list edits as well.
        return listType == 16 ? DefaultTrackCategory.OrderEdit : DefaultTrackCategory.ListEdit;
    }

    /**
     * Same cases as getTrackCategory; keep the two switches in step.
     */
    public static TrackContext getTrackContext(int listType) {
        switch (listType) {
            case 2:
                return DefaultTrackContext.Basket;
            case 8:
                return DefaultTrackContext.Favorites;
            case 16:
                return DefaultTrackContext.Order;
            default:
                return DefaultTrackContext.List;
        }
    }
}
