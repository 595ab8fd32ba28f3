/*
 * Turns a URL path that matched a configured deep-link pattern into a reconstruction event for the
 * matching resource. tryCreate parses the URL with a RegexParser from the component factory.
 * handle stores the context and completion callback and looks the resource up; if it is not in the
 * local model store, the domains are synced once and the lookup is retried without syncing again.
 * When the resource exists, an event built from its resource id and key is posted to
 * reconstructionHandler on the main looper and completion gets null; otherwise completion gets an
 * Exception with a localized message.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.App
import com.pelmeria.android.component.externalcall.UrlCommand
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent
import com.pelmeria.android.component.externalcall.events.ReconstructionEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelManager
import com.pelmeria.android.model.authorization.Permission
import com.pelmeria.android.model.user.account.Account
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

class DeepLinkUrlCommand(
    private val regexParserResult: RegexParserResult
) : UrlCommand {

    companion object {

        /**
         * Returns null when the URL has no path or the path matches none of the configured
         * patterns.
         */
        fun tryCreate(
            url: Uri
        ): DeepLinkUrlCommand? {

            val regexParser =
                Factory.instance.create(RegexParser::class.java) as RegexParser

            val result = regexParser.parseURL(url)
                ?: return null

            return DeepLinkUrlCommand(result)
        }

    }

    /**
     * True for this command because its result reaches the app as an event sent to
     * reconstructionHandler, not through completion alone.
     */
    override val requiresReconstruction: Boolean
        get() = true

    override var reconstructionHandler: EventHandler? = null

    /**
     * Set by the public handle and read by every later step, including the asynchronous lookup and
     * sync callbacks; any private step run before handle throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var completion: (Exception?) -> Unit

    /**
     * Resolved from the App singleton on first use and then reused for the existence check and the
     * synchronous load.
     */
    private val modelManager: ResourceModelManager
            by lazy { App.getInstance().resourceModelManager }

    override fun handle(
        context: Context,
        completion: (Exception?) -> Unit
    ) {
        this.context = context
        this.completion = completion

        // Passing true lets the first miss trigger a single domain sync; the retry after the sync
        // passes false, so a second miss ends with an error instead of syncing again.
        handle(true)
    }

    override fun hasPermissions(account: Account): Boolean {

        // Only order links are gated, by READ_ORDER on the account's current role; article, news,
        // department and any other resource name are allowed.
        when (regexParserResult.resourceName) {
            "order" -> {
                return account.currentRole
                    .hasPermission(Permission.READ_ORDER)
            }
            else -> {
                return true
            }
        }

    }

    /*
     * Methods
     */

    private fun createErrorMessage(): String {

        // For a known resource name the result is the action message, a space, then the
        // resource-specific message; any other name returns the action message alone through the
        // early return in the else branch.
        val actionMessage = context.getString(R.string.dialog_message_action_not_possible)

        val resourceMessage =
            when (regexParserResult.resourceName) {
                "article" -> context.getString(R.string.resource_not_found_article)
                "news" -> context.getString(R.string.resource_not_found_news)
                "order" -> context.getString(R.string.resource_not_found_order)
                "department" -> context.getString(R.string.resource_not_found_department)
                else -> return actionMessage
            }

        return actionMessage + " " + resourceMessage
    }

    private fun createEvent(resourceId: Int, id: Ident): ReconstructionEvent? {

        // Article and department events get the key rebuilt as an Ident32 from the same bytes,
        // while news and order events take the Ident as given; any id not listed yields null.
        return when (resourceId) {
            18 -> ReconstructNewsEvent(id)
            2 -> ReconstructArticleEvent(Ident32.createWithBytes(id.bytes))
            5 -> ReconstructDepartmentEvent(Ident32.createWithBytes(id.bytes))
            103 -> ReconstructOrderEvent(id)
            else -> null
        }
    }

    private fun existsLocally(result: ResourceLookUpResult?): Boolean {

        // A null lookup result counts as absent, which sends handle down the sync or error path.
        if (result == null)
            return false

        return modelManager.existsModel(result.resourceId, result.key)
    }

    private fun handle(syncIfRequired: Boolean) {

        // A new ResourceLookUp is created with the stored context on every attempt, including the
        // retry after a sync.
        val resourceLookUp = Factory.instance.create(
            ResourceLookUp::class.java, context
        ) as ResourceLookUp

        resourceLookUp.find(regexParserResult) { result ->

            if (existsLocally(result)) {
                // existsLocally returns true only for a non-null result, so the non-null assertion
                // holds here.
                reconstruct(result!!.resourceId, result.key)
            }
            else if (syncIfRequired) {
                syncAndHandle()
            }
            else {
                completion(Exception(createErrorMessage()))
            }
        }
    }

    private fun loadResource(
        resourceId: Int,
        id: Ident
    ): ResourceModel<*>? {
        return modelManager.getModelSynchronously(resourceId, id)
    }

    private fun reconstruct(
        resourceId: Int,
        id: Ident
    ) {

        val resource = loadResource(resourceId, id)
        // Kotlin assert throws AssertionError only when JVM assertions are enabled.
        assert(resource != null) {
            "IFXResource model could not be loaded"
        }

        val event = createEvent(resourceId, id)
        assert(event != null) {
            "Reconstruction could not be created"
        }

        // The handler runs later on the main thread, while completion(null) below runs directly on
        // the current thread, so completion can fire before the event is handled.
        val handler = Handler(Looper.getMainLooper())
        handler.post { reconstructionHandler?.handleEvent(event) }

        completion(null)
    }

    private fun syncAndHandle() {

        val app = App.getInstance()
        val syncService = app.syncService
        // Syncs every domain key CoreService reports as synced; on success the lookup is retried
        // with syncIfRequired false, and on failure completion gets the error message.
        val domains = CoreService.getSyncedDomainKeys()

        syncService.syncDomains(domains) { success ->
            if (success)
                handle(false)
            else
                completion(Exception(createErrorMessage()))
        }
    }

}
