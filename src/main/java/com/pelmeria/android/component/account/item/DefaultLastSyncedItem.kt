/*
 * Shows a text line with the date of the last successful sync, taking the earliest successful sync
 * time across all synced domain keys. assemble must run first: it builds the TextUI, styles it,
 * hooks sync-listener registration to window attach and detach, and fills the text once. Finished
 * and failed syncs post a refresh to the view, and each refresh recomputes the text from the sync
 * service.
 */
package com.pelmeria.android.component.account.item

import android.content.Context
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.ifxcore.SyncHandle
import com.pelmeria.android.ifxcore.SyncListener
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.ui.text.TextUI
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.CalendarUtil
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import java.util.Date

@Product(path = "commerce", productId = LastSyncedItem::class)
class DefaultLastSyncedItem : LastSyncedItem, ComponentAssembly, SyncListener {
    /**
     * Reads _ui, so calling this before assemble throws UninitializedPropertyAccessException.
     */
    override fun getView(): View = _ui.root

    override fun setModel(model: LastSyncedItemModel) {
        // This component is not driven by a model.
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        _ui = factory.create(TextUI::class.java)
        val style = factory.create(LastSyncedItemStyle::class.java)
        _ui.applyStyle(style)

        // The sync listener is registered while the view is attached to a window and removed again
        // when it is detached. Registering before the update means a sync finishing after this
        // point still refreshes the text.
        _ui.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                App.getInstance().syncService.addSyncListener(this@DefaultLastSyncedItem)
                updateSyncInfo()
            }

            override fun onViewDetachedFromWindow(view: View) {
                App.getInstance().syncService.removeSyncListener(this@DefaultLastSyncedItem)
            }
        })

        // Sets the text straight away so the view shows a date even before it is attached.
        updateSyncInfo()
    }

    override fun syncStarted(syncHandle: SyncHandle) {
        // No-op.
    }

    override fun syncFinished(syncHandle: SyncHandle) {
        // Update the text on the view's thread.
        _ui.root.post {
            updateSyncInfo()
        }
    }

    /**
     * A failure refreshes too, because the text comes from the service's stored times and the
     * handle is not used.
     */
    override fun syncFailed(syncHandle: SyncHandle) {
        // Update the text on the view's thread.
        _ui.root.post {
            updateSyncInfo()
        }
    }

    private fun getFormattedSyncDate(): String {
        // Runs on every refresh, so today, yesterday and the formatting follow the current
        // Localization.locale.
        CalendarUtil.setLocale(Localization.locale)
        val syncDate : Date? = lastSuccessfulSyncTime()

        val todayDate = CalendarUtil.getDateToday()
        val yesterDate = CalendarUtil.getDateByAddingDays(-1)
        val context: Context = _ui.root.context

        val prefix: String = context.getString(R.string.last_sync_account)

        // Null gives "N/A". Today or yesterday gives the day word, a comma and format 3. For any
        // other date the when yields null, the ?. chain stays null and the elvis falls back to
        // format 1.
        val formattedDate: String = if (syncDate == null) "N/A" else when {
            CalendarUtil.isSameDay(syncDate, todayDate) -> context.getString(R.string.today)
            CalendarUtil.isSameDay(syncDate, yesterDate) -> context.getString(R.string.yesterday)
            else -> null
        }?.plus(", ")?.plus(CalendarUtil.getFormattedDate(3, syncDate))
            ?: CalendarUtil.getFormattedDate(1, syncDate)

        // The result is the label, a colon, a line break and the date, for example
        // "<label>:\nN/A".
        return String.format("%s:\n%s", prefix, formattedDate)
    }

    private fun updateSyncInfo() {
        val infoText = getFormattedSyncDate()
        _ui.setText(infoText)
    }

    /**
     * Returns the oldest of the per-domain times. If any domain has no successful sync, the
     * non-local return makes the whole result null. An empty key list also gives null.
     */
    private fun lastSuccessfulSyncTime(): Date? {
        val syncService = App.getInstance().syncService

        return CoreService.getSyncedDomainKeys()
            .fold(null as Date?) { previousResult, domainKey ->
                val domainDate = syncService.lastSuccessfulSyncTime(domainKey)
                    ?: return null

                // Keeps the earlier time, so A at 10:00 and B at 09:00 give 09:00.
                if (previousResult == null || domainDate.time < previousResult.time)
                    domainDate
                else
                    previousResult
            }
    }

    private lateinit var _ui: TextUI
}
