/*
 * Runs the application's start sequence. start() reads a reset request and an initialized flag
 * from preferences. It then either runs first-time setup (reset, start services, load shop
 * configurations, run the setup coordinator, configure the core service) or, for an initialized
 * install, runs migration and restart recovery. Every successful path ends in finishAppStart,
 * which stores the sync protocol version, syncs if needed, sets the flag and tells the delegate.
 * Steps chain through completion callbacks, with listener results posted to the main-thread
 * handler. assemble must run before start because it fills the lateinit collaborators, and
 * stopServices stops services in the reverse order that startServices started them.
 */
package com.pelmeria.android.appstart

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.App
import com.pelmeria.android.appstart.appsetup.AppSetupCoordinator
import com.pelmeria.android.appstart.appsetup.ResetHandler
import com.pelmeria.android.appstart.appsetup.migration.MigrationHandler
import com.pelmeria.android.appstart.migration.AppStartAndUserDefaultsMigrationHandler
import com.pelmeria.android.appstart.presentation.AppStartPresentation
import com.pelmeria.android.appstart.recovery.AppStartRecoveryPresentationStrategy
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.appstart.restart.RestartProcess
import com.pelmeria.android.appstart.sync.AppStartSyncPresentationStrategy
import com.pelmeria.android.appstart.sync.MandatorySyncErrorController
import com.pelmeria.android.component.remoting.UiDispatcher
import com.pelmeria.android.component.remoting.error.UpgradeErrorHandler
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.ResourcesListenerBase
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.identifier.Ident32
import com.pelmeria.android.resources.DomainType
import com.pelmeria.android.resources.shop.ShopConfigurationList
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.core.CoreServiceConfig
import com.pelmeria.android.service.localization.Localization
import com.pelmeria.android.service.login.LoginServiceConfig
import com.pelmeria.android.service.shopselection.ShopSelectionService
import com.pelmeria.android.service.sync.background.BackgroundSyncScheduler
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.ProductId
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults
import com.pelmeria.utils.kotlin.Weak

/**
 * Key in the IFXDefaults.ifx store for the flag that marks setup as complete; appInitialized and
 * start() spell the same text as a literal.
 */
private const val APP_INITIALIZED_KEY = "AppStart.initialized"

/**
 * Consumer id handed to CoreService and the sync service on start and stop; the same text also
 * appears as a literal in those calls.
 */
const val APP_START_CORE_SERVICE_CONSUMER_ID = "AppStart"

/**
 * Key in IFXDefaults.standard, a different store from the ifx one, for the one-shot reset request
 * that resetOnNextAppStart sets and start() clears.
 */
private const val RESET_KEY = "reset"

/**
 * Key in the ifx store for the sync protocol version; finishAppStart writes it and migrateIfNeeded
 * reads it back as the old version, defaulting to 0.
 */
private const val SYNC_PROTOCOL_VERSION_KEY = "AppStart.syncVersion"

/**
 * Singleton product of the component factory; it is its own assembly and registers itself for
 * fatal data errors once services run.
 */
@Product(productId = AppStart::class, path = "commerce", isSingleton = true)
@ProductId
class AppStart() : ComponentAssembly, FatalDataErrorListener {

    /**
     * Used for RestartProcess, the legacy migration handler, LoginServiceConfig and
     * SyncController; assemble uses its own factory parameter instead.
     */
    @Inject
    private lateinit var factory: ComponentFactory
    /**
     * Filled in by assemble; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var appSetupCoordinator: AppSetupCoordinator
    internal lateinit var appStartPresentation: AppStartPresentation
    private lateinit var coreServiceConfig: CoreServiceConfig
    private lateinit var migrationHandler: MigrationHandler
    private lateinit var resetHandler: ResetHandler
    internal lateinit var upgradeErrorHandler: UpgradeErrorHandler

    /**
     * Resource listener callbacks post through this main-looper handler, so results, alerts and
     * retries run on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    private val recoveryHandler: RestartRecovery = RestartRecovery.defaultRecovery

    /**
     * Set only by a successful shop-configuration load; the !! reads in initializeApp and
     * setupCoreService rely on completion running only after such a load, which every retry path
     * preserves.
     */
    internal var shopConfigurations: ShopConfigurationList? = null


    /**
     * Backed by the ifx store so it survives process restarts; each get and set resolves the store
     * again from the application context.
     */
    private var appInitialized: Boolean
        get() {
            val application = App.getInstance()
            val context = application.applicationContext
            val prefs = IFXDefaults.ifx(context)
            return prefs.getBoolean("AppStart.initialized", false)
        }
        set(value) {
            val application = App.getInstance()
            val context = application.applicationContext
            val prefs = IFXDefaults.ifx(context)
            prefs.putBoolean("AppStart.initialized", value)
        }


    var delegate: AppStartDelegate? by Weak()


    /**
     * Called for core data errors once startServices has registered this object; handling waits
     * until the presentation's dialog callback supplies an activity.
     */
    override fun onFatalDataError(domain: DomainKey, error: CoreError) {
        appStartPresentation.dialog { activity ->
            val application = App.getInstance()
            application.handleFatalDataError(activity, domain, error)
        }
    }


    /**
     * Only records the request; the actual reset happens inside start() on the next launch.
     */
    fun resetOnNextAppStart() {
        val application = App.getInstance()
        val context = application.applicationContext
        val prefs = IFXDefaults.standard(context)
        prefs.putBoolean("reset", true)
    }

    fun restart() {
        factory.create(RestartProcess::class.java).restartNow(this)
    }

    fun start() {
        // A pending reset request is consumed here: the flag is cleared and the app is marked
        // uninitialized, so the branch below runs full initialization.
        if (isUserReset) {
            val application = App.getInstance()
            val context = application.applicationContext
            val prefs = IFXDefaults.standard(context)
            prefs.putBoolean("reset", false)
            appInitialized = false
        }

        val application = App.getInstance()
        val context = application.applicationContext
        val prefs = IFXDefaults.ifx(context)

        // this is here to migrate up from older appstart
        if (!prefs.hasKey("AppStart.initialized")) {
            // An install with no flag at all takes the legacy handler's result; false sends it
            // through initializeApp.
            appInitialized = factory.create(AppStartAndUserDefaultsMigrationHandler::class.java)
                .migrate()
        }
        if (appInitialized) {
            migrateIfNeeded()
        } else {
            initializeApp()
        }
    }


    fun stop() {
        stopServices()
    }

    /**
     * The version is written before syncing, so it is already stored even if the sync then fails
     * and the app closes.
     */
    internal fun finishAppStart() {
        val application = App.getInstance()
        val context = application.applicationContext
        val prefs = IFXDefaults.ifx(context)
        prefs.putInt("AppStart.syncVersion", coreServiceConfig.syncProtocolVersion)

        // The initialized flag is set only here, after a successful sync, so an interrupted start
        // repeats next launch.
        fun finish() {
            appInitialized = true
            CoreService.enableAutoSync()
            BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary(App.getInstance().applicationContext)
            delegate?.appStartDidFinishStarting(this)
            appStartPresentation.stop()
        }

        syncIfNeeded {
            finish()

        }
    }

    /**
     * Each step runs inside the previous one's completion; the language falls back to "en" when
     * the selected private shop has none, and is set before setupCoreService pushes the locale.
     */
    internal fun initializeApp() {
        resetHandler.resetApplication()
        startServices {
            loadShopConfigurations {
                appSetupCoordinator.startSetup(
                    appStartPresentation,
                    shopConfigurations!!.shopConfigurations.toList()
                ) { setupResult ->
                    Localization.setLanguage(setupResult.selectedPrivateShop.language ?: "en")
                    setupCoreService(setupResult)
                    finishAppStart()
                }
            }
        }
    }

    private val isUserReset: Boolean
        get() {
            val application = App.getInstance()
            val context = application.applicationContext
            val prefs = IFXDefaults.standard(context)
            return prefs.getBoolean("reset", false)
        }

    /**
     * Clears the session id, loads instance 0 keyed by Ident32.zero(), and restores the captured
     * id before calling completion. Codes 100020, 100021 and any other unlisted code show a
     * retry-only alert. Code 100022 goes to the upgrade error handler, whose callback restores the
     * session and reloads.
     */
    internal fun loadShopConfigurations(completion: () -> Unit) {
        val sessionId = CoreService.getSessionId()
        val resourceManager = CoreService.getResourceManager()
        val listener = object : ResourcesListenerBase() {
            override fun resourceLoaded(
                resourceId: Int,
                key: Ident,
                instance: Any,
                hasFollowUp: Boolean,
                recipient: Any?
            ) {
                handler.post {
                    // Unchecked cast: a loaded instance of another type throws ClassCastException
                    // on the main thread.
                    shopConfigurations = instance as ShopConfigurationList
                    finish()
                }
            }

            override fun resourceLoadFailed(
                resourceId: Int,
                key: Ident,
                error: CoreError,
                recipient: Any?
            ) {
                when (error.code) {
                    100020 -> {
                        handler.post {
                            showAlert(R.string.no_network_connection) {
                                finish()
                            }
                        }
                    }
                    100021 -> {
                        handler.post {
                            showAlert(R.string.maintenance_mode) {
                                finish()
                            }
                        }
                    }

                    100022 -> {
                        // Unlike the other branches, this one calls dialog directly without
                        // posting to the handler first.
                        appStartPresentation.dialog { activity ->
                            upgradeErrorHandler.handleUpgradeError(activity,
                                object : UiDispatcher {
                                    override fun onUiThread(runnable: Runnable) {
                                        handler.post(runnable)
                                    }
                                },
                                {
                                    // The session is restored before reloading, so the new load
                                    // captures and later restores it again.
                                    resourceManager.setSessionId(sessionId)
                                    loadShopConfigurations(completion)
                                }
                            )
                        }
                    }

                    else -> {
                        handler.post {
                            showAlert(R.string.unknown_error_title) {
                                finish()
                            }
                        }
                    }
                }
            }

            // restores the session id cleared before loading
            fun finish() {
                resourceManager.setSessionId(sessionId)
                completion()
            }
        }

        // Cleared only after sessionId captured the original value above, so finish can put it
        // back.
        resourceManager.setSessionId(null)
        resourceManager.loadInstance(
            0,
            Ident32.zero(),
            listener,
            null
        )
    }

    /**
     * The dialog cannot be cancelled and its only button retries, so the user stays here until a
     * load succeeds. For example, a first load fails with 100020 and retry starts a second load
     * with the first listener's finish as its completion. That second load captures whatever
     * getSessionId returns after the clear, and on success its finish runs the first finish, which
     * restores the original id and calls the outer completion.
     */
    internal fun showAlert(messageId: Int, completion: () -> Unit) {
        appStartPresentation.dialog { activity ->
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.error)
            builder.setMessage(messageId)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.retry) { _, _ ->
                loadShopConfigurations(completion)
            }
            builder.create().show()
        }
    }

    private fun migrateIfNeeded() {
        // The current version and the stored one (0 if none) go to the migration handler. On
        // success, services start and shop configurations reload only when ShopSelectionService
        // reports zero shops. On failure, the flag is cleared and setup starts over.
        val version = coreServiceConfig.syncProtocolVersion
        val application = App.getInstance()
        val context = application.applicationContext
        val prefs = IFXDefaults.ifx(context)
        val oldVersion = prefs.getInt("AppStart.syncVersion", 0)
        migrationHandler.migrate(version, oldVersion, resetHandler) { migrated ->
            if (migrated) {
                startServices {
                    if (ShopSelectionService.getNumberOfShops() == 0) {
                        loadShopConfigurations { recoverIfNeeded() }
                    } else {
                        recoverIfNeeded()
                    }
                }
            } else {
                this.appInitialized = false
                initializeApp()
            }
        }
    }

    internal fun recoverIfNeeded() {
        val strategy = AppStartRecoveryPresentationStrategy(appStartPresentation)
        // A completed recovery finishes the start. Otherwise the services already started by
        // migrateIfNeeded are stopped before initializeApp starts them again.
        recoveryHandler.executeRecovery(strategy) { completed ->
            if (completed) {
                finishAppStart()
            } else {
                this.appInitialized = false
                stopServices()
                initializeApp()
            }
        }
    }

    internal fun setupCoreService(appSetupResult: AppSetupCoordinator.AppSetupResult) {
        val shops = shopConfigurations!!.shopConfigurations
        CoreService.setPrivateDomainId(appSetupResult.selectedPrivateShop.domainId)
        // User and analytics domains take the last matching entry and stay unset when none match,
        // e.g. [USER a, PRIVATE b, USER c] sets user domain c.
        shops.filter { it.type == DomainType.USER }.takeIf { it.isNotEmpty() }?.last()
            ?.let { userDomain ->
                CoreService.setUserDomainId(userDomain.domainId)
            }
        shops.filter { it.type == DomainType.ANALYTICS }.takeIf { it.isNotEmpty() }?.last()
            ?.let { analyticsDomain ->
                CoreService.setAnalyticsDomainId(analyticsDomain.domainId)
            }
        CoreService.updateLocale(Localization.locale)
    }

    /**
     * Services start in a fixed order. If login does not start, a reset is requested and the app
     * restarts, returning without completion, so no later service starts and the chain stops.
     */
    internal fun startServices(completion: () -> Unit) {
        val application = App.getInstance()
        val appConfig = application.appConfig
        val baseUrl = appConfig.resourceUrl
        val syncUrl = appConfig.syncUrl
        val dataDirectory = application.coreDataDir.absolutePath
        val appId = application.installationId

        CoreService.startService(
            coreServiceConfig,
            baseUrl,
            syncUrl,
            dataDirectory,
            appId,
            "AppStart"
        )
        CoreService.updateLocale(Localization.locale)
        ShopSelectionService.startService()

        val loginConfig = factory.create(LoginServiceConfig::class.java)
        val loginStarted = application.getLoginService().start(loginConfig)

        if (!loginStarted) {
            resetOnNextAppStart()
            restart()
            return
        }
        application.getSyncService()
            .startWithComponentFactory(
                factory,
                CoreService.getResourceManager().getSync(),
                "AppStart"
            )
        application.getPushService().start()

        application.getReconstructLockService().start()
        appStartPresentation.start(App.getInstance())

        // Fatal-error registration happens last, after presentation has started, because
        // onFatalDataError needs it for dialogs.
        CoreService.getResourceManager().eventRegistry.observeFatalDataErrors(this)
        completion()
    }

    /**
     * The delegate hears first, while services still run; singletons are cleared before
     * CoreService stops.
     */
    private fun stopServices() {
        delegate?.appStartWillStop(this)
        appStartPresentation.stop()
        val application = App.getInstance()
        application.getReconstructLockService().stop()
        application.getPushService().stop()
        application.getSyncService().stop("AppStart")
        application.getLoginService().stop()
        ShopSelectionService.stopService()
        application.clearSingletons()
        CoreService.stopService("AppStart")
    }


    private fun syncIfNeeded(completion: () -> Unit) {
        val domainKeys = CoreService.getSyncedDomainKeys()
        val application = App.getInstance()
        // needsSync receives every synced domain key as varargs; when none need syncing,
        // completion runs at once.
        val syncNeeded = application.getSyncService().needsSync(*domainKeys)
        if (syncNeeded) {
            val presentationStrategy = AppStartSyncPresentationStrategy(appStartPresentation)
            val syncController = factory.create(SyncController::class.java).apply {
                setPresentationStrategy(presentationStrategy)
            }
            val errorController = MandatorySyncErrorController(appStartPresentation)
            application.getSyncService()
                .syncDomains(domainKeys, syncController, errorController) { success ->
                    if (success) {
                        completion()
                    } else {
                        // A failed mandatory sync closes the app instead of continuing, so finish
                        // never runs and the initialized flag stays as it was.
                        closeApp()
                    }
                }
        } else {
            completion()
        }
    }

    private fun closeApp() {
        App.getInstance().close()
    }

    /**
     * Creates every lateinit collaborator from the factory passed in here; start and every later
     * path depend on these.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        appSetupCoordinator = factory.create(AppSetupCoordinator::class.java)
        appStartPresentation = factory.create(AppStartPresentation::class.java)
        coreServiceConfig = factory.create(CoreServiceConfig::class.java)
        migrationHandler = factory.create(MigrationHandler::class.java)
        resetHandler = factory.create(ResetHandler::class.java)
        upgradeErrorHandler = factory.create(UpgradeErrorHandler::class.java)
    }
}
