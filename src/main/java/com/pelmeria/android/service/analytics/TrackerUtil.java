/*
 * Maps an integer list type to a default tracking category for use inside the analytics package.
 */
package com.pelmeria.android.service.analytics;

import android.util.Log;

class TrackerUtil {

    private TrackerUtil() {
    }

    /**
     * Only the exact single-bit values 1, 2, 4, 8, 16, 128 and 256 match; a combined value such as
     * 6 is logged as an error and yields null, which callers must handle.
     */
    static TrackCategory getListCategory(int listType) {
        TrackCategory category=null;

        // list type flags mapped to their tracking categories
        switch (listType) {
            case 16:
                category = DefaultTrackCategory.Orders;
                break;
            case 8:
                category = DefaultTrackCategory.Favorites;
                break;
            case 4:
                category = DefaultTrackCategory.Department;
                break;
            case 2:
                category = DefaultTrackCategory.Basket;
                break;
            case 128:
                category = DefaultTrackCategory.Search;
                break;
            case 256:
                category = DefaultTrackCategory.Lists;
                break;
            case 1:
                category = DefaultTrackCategory.ArticleDetail;
                break;
            default:
                Log.e("IFXShop", "don't know how to map list type [" + listType + "] to a tracking category");
        }
        return category;
    }

}
