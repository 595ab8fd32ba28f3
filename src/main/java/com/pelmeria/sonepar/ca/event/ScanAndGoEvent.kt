/*
 * A trackable event with no data of its own; it only holds the track context set on it, which
 * starts as null.
 */
package com.pelmeria.sonepar.ca.event

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.service.analytics.TrackContext

class ScanAndGoEvent : TrackableEvent {
    private var _trackContext: TrackContext? = null
    override fun getTrackContext(): TrackContext? = _trackContext
    override fun setTrackContext(trackContext: TrackContext?) { _trackContext = trackContext }
}
