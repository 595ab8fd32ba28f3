/*
 * Groups trackable events under one type, adding no members of its own.
 */
package com.pelmeria.android.component.externalcall.events

import com.pelmeria.android.event.TrackableEvent

interface ReconstructionEvent: TrackableEvent
