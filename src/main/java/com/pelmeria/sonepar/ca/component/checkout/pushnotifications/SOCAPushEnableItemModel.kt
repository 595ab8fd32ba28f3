/*
 * Fixed model for the push-enable row: it carries an event that requests opening the notification
 * settings, and its text and icon are constant resources.
 */
package com.pelmeria.sonepar.ca.component.checkout.pushnotifications

import com.pelmeria.android.ui.recycler.EventsItemModel
import com.pelmeria.sonepar.ca.R

class SOCAPushEnableItemModel : EventsItemModel(SOCAOpenNotificationSettingsEvent()) {
    val text: Int
    val iconId: Int

    init {
        productId = SOCAPushEnableItem::class.java

        text = R.string.checkout_enable_push_message
        iconId = R.drawable.notification
    }
}
