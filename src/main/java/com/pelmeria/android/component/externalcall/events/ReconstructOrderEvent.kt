/*
 * Carries an order identifier as a trackable reconstruction event. Its track context must be set
 * before it is read, since reading an unset lateinit property throws.
 */
package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.service.analytics.TrackContext

class ReconstructOrderEvent(val orderId: Ident) : ReconstructionEvent {
    private lateinit var trackContext: TrackContext
    override fun getTrackContext() = trackContext
    override fun setTrackContext(trackContext: TrackContext) { this.trackContext = trackContext }

    override fun toString(): String {
        return "ReconstructOrderEvent [orderId=$orderId]"
    }
}
