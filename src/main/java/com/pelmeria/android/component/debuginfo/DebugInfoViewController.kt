/*
 * Builds the debug information screen as a vertical list of item models. The list holds build,
 * screen, app, URL, domain sync-time and permission cells, followed by buttons that crash the app,
 * close or restart it, and call the fatal data error callback. Once the core service has started,
 * a further button opens a remoting test screen. assemble creates the list and sends each
 * ExecutableEvent to its stored block, which is how each DebugInfoButtonModel runs its action.
 * onCreateView reads package info before updateView, because the build cell reads packageInfo. The
 * sync menu item syncs all synced domains and rebuilds the list on the UI thread when the sync
 * completes.
 */
package com.pelmeria.android.component.debuginfo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.pelmeria.android.App
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel
import com.pelmeria.android.component.info.test.RemotingTestViewController
import com.pelmeria.android.ifxcore.SyncInfo
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.ifxcore.jni.JNICrashTrigger
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader
import com.pelmeria.android.resources.page.KeyValuePair
import com.pelmeria.android.resources.shop.ShopConfigurationList
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.list.VerticalListUI
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.android.util.IdUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

/**
 * Menu item id of the sync action, matched in onOptionsItemSelected.
 */
private const val MENU_SYNC = 100

@Product(path = "commerce", productId = DebugInfoViewController::class)
open class DebugInfoViewController : ViewControllerBase(), ComponentAssembly {
    @Inject
    private lateinit var factory: ComponentFactory
    private lateinit var recyclerUI: VerticalListUI
    private lateinit var packageInfo: PackageInfo
    private lateinit var syncButton: MenuItem

    /**
     * Shared format for sync times and parsed build times, using the device's default locale.
     */
    protected val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private var appName = ""
    private var appVersion = ""
    /**
     * Stays -1 when the package info cannot be read.
     */
    private var appVersionCode: Long = -1

    /**
     * Loaded synchronously on first access and then cached. A null result leaves domain names
     * printed as "null" and produces no inactive domains.
     */
    private val shopConfigs: ShopConfigurationList? by lazy {
        CoreService.getResourceManager()
            .loadInstanceSynchronously(0, Ident32.zero()) as ShopConfigurationList?
    }

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        recyclerUI = factory.create(VerticalListUI::class.java)
        // Returns true only for an ExecutableEvent, after running its block; any other event is
        // left unhandled.
        recyclerUI.setEventHandler { event ->
            if (event is ExecutableEvent) {
                event.block()
                true
            } else {
                false
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        // Requires an attached context; the !! throws otherwise.
        val context = context!!

        val pm = context.packageManager
        val packageName = context.packageName
        // Any failure while reading package data is ignored and the defaults stay. For example, a
        // missing versionName gives an empty appVersion, and the title becomes the name followed
        // by a single space.
        try {
            packageInfo = pm.getPackageInfo(packageName, 0)
            appName = pm.getApplicationLabel(packageInfo.applicationInfo!!).toString()
            appVersionCode =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            appVersion = packageInfo.versionName ?: ""
        } catch (e: Exception) {
        }

        title = "$appName $appVersion"

        updateView()

        return recyclerUI.root
    }

    internal fun updateView() {
        // Rebuilds every model on each call, so values such as sync times are read fresh.
        val list = createItemModels()
        recyclerUI.setModels(list)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_SYNC -> {
                // The button stays disabled until the sync callback runs, so a second sync cannot
                // be started from it in the meantime.
                setSyncButtonEnabled(false)
                val syncController = factory.create(SyncController::class.java)
                syncController.setCanCancelSync(true)
                App.getInstance().syncService.syncDomains(
                    CoreService.getSyncedDomainKeys(),
                    syncController,
                    null
                ) { _ ->
                    activity?.runOnUiThread {
                        setSyncButtonEnabled(true)
                        updateView()
                    }
                }
            }
            else -> if (IfxAssert.isDebug) {
                Log.w("IFXShop", "DebugInfoViewController.onOptionsItemSelected(): invalid item id: ${item.itemId}")
            }
        }
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Keeps the returned MenuItem so setSyncButtonEnabled can toggle it; the item is always
        // shown as an action.
        syncButton = menu.add(0, MENU_SYNC, 0, R.string.sync_title)
            .setIcon(R.drawable.ic_menu_refresh).also {
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        return true
    }

    /**
     * Order of the list: a header, the info cells, a header, the action buttons and a closing
     * header.
     */
    protected open fun createItemModels(): List<ItemModel> {
        val list = ArrayList<ItemModel>()
        list.add(SectionHeaderModel())
        list.add(createBuildItemModel())
        list.add(createScreenItemModel())
        list.add(createAppItemModel())
        list.addAll(createUrlsItemModels())
        list.addAll(createSyncTimesItemModels())
        list.add(createPermissionsItemModel())
        list.add(SectionHeaderModel())
        list.addAll(createActionItemModels())

        list.add(SectionHeaderModel())

        return list
    }

    /**
     * Each button wraps its action in an ExecutableEvent through DebugInfoButtonModel, and the
     * list's handler runs it.
     */
    protected open fun createActionItemModels() : List<ItemModel> {
        val result = mutableListOf(
            DebugInfoButtonModel("Crash") {
                throw RuntimeException("This is a CRASH")
            },
            DebugInfoButtonModel("Native Crash") {
                JNILibraryLoader.loadNativeLibrary(app!!.applicationContext)
                JNICrashTrigger.crash()
            },
            DebugInfoButtonModel("Close") {
                // When the core service has started, the app's own close is used; otherwise only
                // the activity's task is finished.
                if (CoreService.isStarted("AppStart")) {
                    App.getInstance().close()
                } else {
                    activity!!.finishAndRemoveTask()
                }
            },
            DebugInfoButtonModel("Restart") {
                if (CoreService.isStarted("AppStart")) {
                    App.getInstance().restart()
                } else {
                    activity!!.finishAndRemoveTask()
                    // Starts the package's launch intent from the finishing activity, so the app
                    // comes up again.
                    activity!!.startActivity(activity!!.packageManager.getLaunchIntentForPackage(activity!!.packageName))
                }
            },
            DebugInfoButtonModel("Fatal data error callback") {
                App.getInstance().onFatalDataError(null, null)
            }
        )

        // The remoting test appears only after the core service has started, and it is pushed onto
        // this screen's navigation controller.
        if (CoreService.isStarted("AppStart")) {
            result.add(
                DebugInfoButtonModel ("Remoting Test") {
                    val controller = RemotingTestViewController()
                    navigationController!!.addViewController(controller)
                }
            )
        }

        return result
    }

    /**
     * Returns one button whose action hands the current activity to LogcatLoader.sendLogcat.
     */
    protected open fun createLogcatItemModels(): List<ItemModel> {
        return listOf(
            DebugInfoButtonModel("Share logcat") {
                LogcatLoader.sendLogcat(activity!!)
            }
        )
    }

    protected open fun createAppItemModel(): ItemModel {
        val list = mutableListOf<KeyValuePair>()

        // valueIfCoreServiceStarted calls the supplier only after the core service check passes,
        // so the session id is never read before the service starts.
        val sessionId = valueIfCoreServiceStarted { "" + CoreService.getSessionId() }
        list.add(KeyValuePair("SessionId", sessionId))

        val installationId = IdUtil.uuidToHexString(app!!.installationId)
        list.add(KeyValuePair("InstallationId", installationId))

        val context = context!!
        // The push token row appears only when the isPushEnabled resource is true; a null service
        // or token prints as "null".
        if (context.resources.getBoolean(R.bool.isPushEnabled)) {
            val pushTokenText = "${app?.pushService?.pushToken}"
            list.add(KeyValuePair("Push Token", pushTokenText))
        }

        val appCenterSecret = context.getString(R.string.appCenterAppSecret)
        list.add(KeyValuePair("AppCenter App Secret", appCenterSecret))

        val tenant = "${context.resources.getInteger(R.integer.tenantId)}"
        list.add(KeyValuePair("Tenant", tenant))

        val privateSyncDomain = valueIfCoreServiceStarted { "${CoreService.getPrivateDomainId()}" }
        list.add(KeyValuePair("Private Sync Domain Id", privateSyncDomain))

        // Combines the current locale with the forceDefaultLanguage config flag, shown in
        // parentheses.
        val selectedLocale = "${Localization.locale} (forced: " +
                "${app!!.getConfigBool(R.bool.forceDefaultLanguage)})"
        list.add(KeyValuePair("Selected locale", selectedLocale))

        val model = KeyValuesCellItemModel("App", list)
        // Rendered by DebugInfoDomainSyncTimesItem, so each value appears below its key.
        model.productId = DebugInfoDomainSyncTimesItem::class.java

        return model
    }

    protected open fun createBuildItemModel(): ItemModel {
        val context = context!!

        val pm = context.packageManager
        val installerPackageName = pm.getInstallerPackageName(context.packageName)
        // Becomes "true" when an installer package is recorded, and is then extended with its
        // name, for example "true (some.installer)"; otherwise it is "false".
        var fromMarket = (installerPackageName != null).toString()
        if (fromMarket == "true") {
            fromMarket += " ($installerPackageName)"
        }

        val list = mutableListOf<KeyValuePair>()
        list.add(KeyValuePair("App Version Name", appVersion))
        list.add(KeyValuePair("App Version Code", packageInfo.versionCode.toString()))
        list.add(KeyValuePair("Package Name", context.packageName))
        list.add(KeyValuePair("Debuggable", ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0).toString()))
        list.add(KeyValuePair("Installed From Market", fromMarket))
        list.add(KeyValuePair("Timezone", formatTimeZone()))
        list.add(KeyValuePair("Build Time", formatBuildTime()))
        list.add(KeyValuePair("Build Plugin", context.getString(R.string.buildPluginVersion_gen)))

        return KeyValuesCellItemModel("Build", list)
    }

    protected open fun formatTimeZone(): String {
        // The fixed locale keeps the "Z" offset format independent of the device locale, while the
        // offset itself comes from the default time zone, for example "+0100".
        val locale = Locale("en", "ch")
        val fmt = SimpleDateFormat("Z", locale)
        return fmt.format(Date())
    }

    protected open fun formatBuildTime(): String {
        val context = context!!
        val buildTimeText = context.getString(R.string.buildTime_gen)
        // The generated build-time text is expected to match yyyy-MM-dd'T'HH:mm:ssZ. On a
        // ParseException the date is null, and the raw text is shown with its T replaced by a line
        // break.
        val date = try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                .parse(context.getString(R.string.buildTime_gen))
        } catch (ex: ParseException) {
            null
        }
        // A successful parse is reformatted with dateFormat in the device's time zone.
        return date?.let { dateFormat.format(it) } ?: buildTimeText.replace("T", "\n")
    }

    private fun createPermissionsItemModel(): ItemModel {
        val account = App.getInstance().account!!
        val role = account.currentRole
        // Joins permission names with line breaks and none before the first; for example,
        // permissions A and B give "A\nB", and an empty list gives "".
        val text = role.permissions.fold("") { accumulated, permission ->
            accumulated + if (accumulated.isEmpty()) permission.name else "\n" + permission.name
        }
        return TextCellItemModel("Permissions", text)
    }

    protected fun createScreenItemModel(): KeyValuesCellItemModel {
        val size = Point()
        DisplayUtil.getDisplaySizeWithNavigation(context, size)
        // The smaller of the two dp values is truncated to an int, so the result does not depend
        // on orientation.
        val dpWidth = min(StyleUtil.pixelToDp(size.x.toFloat()), StyleUtil.pixelToDp(size.y.toFloat())).toInt()
        // Larger dimension first
        val resolution = if (size.y > size.x) {
            "${size.y} x ${size.x}"
        } else {
            "${size.x} x ${size.y}"
        }

        val list = mutableListOf<KeyValuePair>()
        list.add(KeyValuePair("Size (px)", resolution))
        list.add(KeyValuePair("Density (dpi)", DisplayUtil.getDensityDpi(context).toString()))
        list.add(KeyValuePair("Smallest Width (dp)", "$dpWidth"))
        list.add(KeyValuePair("Density Bucket", context!!.getString(R.string.densityBucket)))

        return KeyValuesCellItemModel("Screen", list)
    }

    protected fun createSyncTimesItemModels() : List<ItemModel> {
        return if (CoreService.isStarted("AppStart")) {
            // Snapshot of the currently synced domains. Shop configurations whose domain id is not
            // in it are listed as inactive, with a null qualifier.
            val activeDomains = CoreService.getSyncedDomainKeys().toList()
            val inactiveDomains = mutableListOf<DomainKey>()
            shopConfigs?.shopConfigurations?.forEach {shopConfig ->
                val domainKey = GenericDomainKey(shopConfig.domainId, null)
                if (!activeDomains.contains(domainKey)) {
                    inactiveDomains.add(domainKey)
                }
            }

            return listOf(
                createDomainsItemModel("Active Domain Sync Times", activeDomains),
                createDomainsItemModel("Inactive Domain Sync Times", inactiveDomains)
            )
        } else {
            // When the core service has not started, a single text cell replaces both domain
            // lists.
            listOf(TextCellItemModel("Domain Sync Times", "N/A (CoreService not started)"))
        }
    }

    protected open fun createDomainsItemModel(
        title: String,
        domainKeys: List<DomainKey>) : KeyValuesCellItemModel {
        val list = mutableListOf<KeyValuePair>()
        for (key in domainKeys) {
            list.add(createDomainSyncTimeKeyValuePair(key))
        }

        val model = KeyValuesCellItemModel(title, list)
        model.productId = DebugInfoDomainSyncTimesItem::class.java

        return model
    }

    protected open fun createDomainSyncTimeKeyValuePair(domainKey: DomainKey) : KeyValuePair {
        // The label combines the shop configuration name, looked up by domain id, with the id and
        // an optional qualifier; for example, "Domain: null (id: 5)" when no configuration
        // matches.
        val domainId = domainKey.id
        val shopConfiguration = shopConfigs?.shopConfigurations?.find {
            domainId == it.domainId
        }

        var domainText = "id: $domainId"
        domainKey.domainQualifier?.let { qualifier ->
            domainText += ", " + qualifier.stringRepresentation()
        }

        // Stays "N/A" when the core service has no sync info for the key; otherwise syncTime is
        // formatted as epoch milliseconds through Date.
        var syncText = "N/A"
        val syncInfo: SyncInfo? = CoreService.getSyncInfo(domainKey)
        if (syncInfo != null) {
            syncText = dateFormat.format(Date(syncInfo.syncTime))
        }

        return KeyValuePair("Domain: ${shopConfiguration?.name} ($domainText)", syncText)
    }

    protected open fun createUrlsItemModels(): List<ItemModel> {
        val list = mutableListOf<ItemModel>()
        val app = App.getInstance()

        // Query strings are cut off; see getShortUrl.
        val syncUrl = getShortUrl(app.appConfig.syncUrl)
        val resourceUrl = getShortUrl(app.appConfig.resourceUrl)

        val items = mutableListOf<KeyValuePair>()
        items.add(KeyValuePair("Sync URL", syncUrl))
        items.add(KeyValuePair("Resource URL", resourceUrl))

        val dataDir = app.coreDataDir
        items.add(KeyValuePair("Data Dir", dataDir.path))

        val model = KeyValuesCellItemModel("URIs", items)
        model.productId = DebugInfoDomainSyncTimesItem::class.java

        list.add(model)
        return list
    }

    protected open fun getShortUrl(url: String): String {
        val index = url.indexOf('?')
        // The check index > 0 leaves a URL that starts with '?' unchanged; for example, "a/b?x=1"
        // becomes "a/b".
        return if (index > 0) {
            url.substring(0, index)
        } else {
            url
        }
    }

    protected open fun valueIfCoreServiceStarted(supplier: () -> String) : String {
        // Returns the shared placeholder text when the "AppStart" check fails, without calling the
        // supplier.
        return if (CoreService.isStarted("AppStart")) {
            supplier()
        } else {
            "N/A (CoreService not started)"
        }
    }

    protected open fun setSyncButtonEnabled(isEnabled: Boolean) {
        // Requires onPrepareOptionsMenu to have run first, since syncButton is lateinit.
        syncButton.isEnabled = isEnabled
    }

}
