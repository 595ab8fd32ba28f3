package com.pelmeria.sonepar.ca.component.checkout.pushnotifications

import com.pelmeria.android.event.Event

/** [com.pelmeria.android.event.Event] that requests open the notification settings. */
class SOCAOpenNotificationSettingsEvent : Event
