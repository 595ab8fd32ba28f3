/*
 * Lists analytics track contexts whose ids come from declaration order.
 */
package com.pelmeria.wholesale.service.analytics;

import com.pelmeria.android.service.analytics.TrackContext;

public enum WHTrackContext implements TrackContext {
    QuickSearch,
    World;

    @Override
    public int id() {
        // QuickSearch gives 100 and World 101; reordering or inserting constants shifts the ids.
        return ordinal() + 100;
    }
}
