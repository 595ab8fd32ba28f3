package com.pelmeria.sonepar.ca.event

import com.pelmeria.android.event.TrackableEvent
import com.pelmeria.android.service.analytics.TrackContext

class ScanAndGoEvent : TrackableEvent {
    override var trackContext: TrackContext? = null
}
