package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.widget.AdapterView;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Handles a long click on a position.
 */
@ProductId
public interface PositionLongClickListener extends AdapterView.OnItemLongClickListener {

    /**
     * Sets up the long click listener.
     *
     * @param context Android context
     */
    void init(Context context);

    /**
     * Sets the track category of tracking events sent by the click listener.
     *
     * @param trackCategory Track category
     */
    void setTrackCategory(TrackCategory trackCategory);

    /**
     * Sets the track context of tracking events sent by the click listener.
     *
     * @param trackContext Track context
     */
    void setTrackContext(TrackContext trackContext);

}
