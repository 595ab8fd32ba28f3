/*
 * Bootstraps the application process and then serves as a process-wide registry for shared
 * services. onCreate runs the setup steps in a fixed order: activity tracking, annotation
 * scanning, native library loading, bundled configuration, component factory, resource registry,
 * localization and data directory. It then waits for the first activity before starting AppStart.
 * AppStart reports back through appStartDidFinishStarting, which opens the main activity, or
 * appStartWillStop, which opens the close screen. The getters create most services lazily through
 * the shared component factory and cache them until clearSingletons drops them. Fatal core data
 * errors show a blocking dialog that schedules a reset and restarts AppStart.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.util.Consumer;

import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.appstart.AppStartDelegate;
import com.pelmeria.android.appstart.CloseAppActivity;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.component.appstart.AppStartConfigurator;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.component.debuginfo.LogcatLoader;
import com.pelmeria.android.component.order.configuration.OrdersConfigurator;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.search.SearchConfigurator;
import com.pelmeria.android.configuration.AppConfig;
import com.pelmeria.android.configuration.ConfigNodeWrappingConfigurationNode;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.configuration.GeneralConfigurator;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.config.ConfigContainer;
import com.pelmeria.android.ifxcore.config.ConfigNode;
import com.pelmeria.android.ifxcore.config.JNIConfigContainer;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.exceptions.CoreExceptionFactory;
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader;
import com.pelmeria.android.ifxcore.jni.ProxyFactory;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.Device;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.resources.ResourceFactory;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.core.CoreDataDir;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.configuration.LoginConfigurator;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.ExternalStorageErrorDialogBuilder;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.RepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilderImpl;
import com.pelmeria.utils.componentfactory.cache.CachingScannerRepositoryPopulator;
import com.pelmeria.utils.configuration.ConfigurationService;
import com.pelmeria.utils.reflect.AnnotationScanner;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class App extends Application
        implements AppStartDelegate, FatalDataErrorListener {
    public static final String LOG_TAG = "IFXShop";
    public static int NO_SELECTED_SHOPID = -1;
    /**
     * Set in onCreate from the debuggable flag, so it reads false until then.
     */
    public static boolean LOG_DEBUG;

    /**
     * Listeners are handed straight to ActivitiesTracker, which decides when each callback fires.
     */
    public interface LifecycleListener {
        void onApplicationEnteredBackground(Application app);
        void onApplicationEnteredForeground(Application app);
    }

    public static final String PREFERENCES = "com.pelmeria.preferences";

    /**
     * Assigned in onCreate, so getInstance returns null before the application is created.
     */
    private static App _instance;

    /**
     * Set by finish(Activity) when a non-root activity closes and cleared when a task root closes;
     * while true, assertAppReady finishes every activity it checks.
     */
    private boolean _finishing;

    /**
     * Set to true when AppStart stops or a fatal data error forces a restart, and back to false
     * once AppStart finishes starting.
     */
    public boolean shouldStartAppStart = false;

    /**
     * Shared by initJNI, initComponentFactory and initNamedResourceRegistry, so it must be started
     * before any of them runs.
     */
    private AnnotationScanner _ass;
    private ActivitiesTracker _activitiesTracker;
    private Account _account;
    private AppConfig _appConfig;
    private Resources _applicationResources;
    private AddPositionStrategy _addQuantityStrategy;
    private TreeProductRepositoryBuilder _treeProductRepositoryBuilder;
    private ComponentFactory _componentFactory;
    private CoreDataDir _coreDataDir;
    private CoreServiceConfig _coreServiceConfig;
    private Device _device;
    private ImageSizeManager _imageSizeManager;
    private IdGenerator _idGenerator;
    private LoginService _loginService;
    private NamedResourceRegistry _namedResourceRegistry;
    private PriceEngine _priceEngine;
    private PushService _pushService;
    private ReconstructLockService _reconstructLockService;
    private ResourceFactory _resourceFactory;
    private Shop _shop;
    private StoreList _storeList;
    private SyncService _syncService;
    private Tracker _tracker;
    private User _user;
    private WebserviceErrorHandler _webserviceErrorHandler;
    /**
     * Holds the pending first-activity action; each lambda stored here clears the field when it
     * runs, so it fires at most once.
     */
    private Consumer<Activity> _onFirstActivityReadyListener = null;
    /**
     * Captured before Localization changes the default locale; attachBaseContext runs before
     * onCreate, so it is normally already set there.
     */
    private Locale _systemLocale = null;

    //region app start
    public void close()
    {
        // Obtains an AppStart from the factory and stops it; unlike startAppStart, no delegate is
        // set on this instance.
        AppStart as = Factory.instance.create(AppStart.class, this);
        as.stop();
    }

    //endregion

    //region app lifecycle

    protected boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit, so a build marked debuggable in its manifest returns
        // true; subclasses may override it.
        return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so the written log paths can be passed to setupAppCenter further down.
        List<String> logcatLogFilePaths = LogcatLoader.writeLogcatToFile(this);
        if (_systemLocale == null) {
            _systemLocale = Locale.getDefault();
        }

        // Must be set before the first IfxAssert.isDebug check below.
        LOG_DEBUG = isDebug();
        IfxAssert.setDebug(LOG_DEBUG);

        if (IfxAssert.isDebug()) Log.d(LOG_TAG, "App.onCreate()");

        // Set early because isTablet, called from initConfigurationService and
        // initComponentFactory, reads resources through getInstance.
        _instance = this;

        _applicationResources = getResources();

        // Registered before any activity can be created, so the activity counts and the
        // topmost-activity tracking start at zero and stay accurate.
        initActivitiesTracker();

        initAnnotationScannner();

        // Needs _ass from the previous step for the proxy and exception factories.
        initJNI();

        initConfigurationService();

        // Sets Factory.instance, which the CoreDataDir creation below and all lazy getters depend
        // on.
        initComponentFactory();

        initNamedResourceRegistry();

        initLocalization();

        // Hook that is empty here; it receives the logcat file paths written at the start of
        // onCreate.
        setupAppCenter(logcatLogFilePaths);

        _coreDataDir = Factory.instance.create(CoreDataDir.class, this);

        _appConfig = new AppConfig(getResources());

        if (IfxAssert.isDebug()) {
            File dataDir = _coreDataDir.getDataDir();
            Log.d(LOG_TAG, "data dir: " + (dataDir != null ? dataDir.getPath() : null));
        }
        // A missing data directory stops application creation outright.
        if (!_coreDataDir.isDataDirReady()) {
            throw new RuntimeException("init problem: data dir not available");
        }

        // AppStart is started once the first activity is ready
        _onFirstActivityReadyListener = activity -> {
            _onFirstActivityReadyListener = null;
            startAppStart();
        };
        _activitiesTracker.addOnFirstActivityReadyAction(_onFirstActivityReadyListener);
    }

    @Override
    public void onLowMemory() {
        Log.w(LOG_TAG, "LOW MEMORY WARNING");
        super.onLowMemory();
    }

    public void startAppStart() {
        AppStart appStart = Factory.instance.create(AppStart.class, this);
        // The delegate must be set before start so the finish and stop callbacks reach this class.
        appStart.setDelegate(this);
        appStart.start();
    }

    public void addOnFirstActivityReadyAction(Consumer<Activity> action) {
        _activitiesTracker.addOnFirstActivityReadyAction(action);
    }

    public void removeOnFirstActivityReadyAction(Consumer<Activity> action) {
        _activitiesTracker.removeOnFirstActivityReadyAction(action);
    }

    @Override
    public void appStartDidFinishStarting(AppStart appStart) {
        // Fatal data errors are observed only after a successful start, so none reach the dialog
        // during AppStart.
        CoreService.getResourceManager().getEventRegistry().observeFatalDataErrors(this);
        shouldStartAppStart = false;
        // Resolved through the factory, so the configured activity class is used rather than
        // MainActivity itself.
        final Class mainActivityClass = Factory.instance.getClass(MainActivity.class);
        final Intent showShopIntent = new Intent(this, mainActivityClass);
        // CLEAR_TASK together with NEW_TASK empties the current task, so the main activity becomes
        // its root and the start screens are gone.
        showShopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        Activity topmostActivity = getTopmostActivity();
        // With a visible activity the main screen starts at once; otherwise it waits for the first
        // ready activity, starts from it and then finishes that activity.
        if (topmostActivity != null) {
            startMainActivity(showShopIntent, topmostActivity);
        }
        else {
            _onFirstActivityReadyListener = activity -> {
                startMainActivity(showShopIntent, activity);
                activity.finishAfterTransition();
                _onFirstActivityReadyListener = null;
            };
            _activitiesTracker.addOnFirstActivityReadyAction(_onFirstActivityReadyListener);
        }
    }

    private void startMainActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        // Plays the fade-in for the new screen while the current one stays in place.
        activity.overridePendingTransition(R.anim.app_start_fade_in, R.anim.app_start_modal_remain);
    }

    @Override
    public void appStartWillStop(AppStart appStart) {
        shouldStartAppStart = true;
        startCloseActivity();
    }

    private void startCloseActivity() {
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
        // and EXCLUDE_FROM_RECENTS leave only the close screen, and it does not appear in recents.
        Intent intent = new Intent(this, CloseAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );
        startActivity(intent);
    }

    @Override
    public void onFatalDataError(DomainKey key, CoreError error) {
        Activity topmostActivity = getTopmostActivity();
        // The error is dropped unless the app is in the foreground with a top activity that is not
        // finishing, because the dialog needs a live activity context.
        if (isInForeground() && topmostActivity != null && !topmostActivity.isFinishing()) {
            // Dialogs must be built on the UI thread, and this callback can arrive on another
            // thread.
            topmostActivity.runOnUiThread(
                    () -> handleFatalDataError(topmostActivity, key, error)
            );
        }
    }

    public void handleFatalDataError(Context context, DomainKey key, CoreError error) {
        Log.e(LOG_TAG, "Fatal data error occurred for domain " + key + " with error: " + error);
        // The dialog cannot be cancelled, so the only way out is OK, which schedules a reset for
        // the next AppStart and then restarts it.
        new AlertDialog.Builder(context)
                .setTitle(R.string.fatal_data_error_title)
                .setMessage(R.string.fatal_data_error_with_storage_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    AppStart appStart = Factory.instance.create(AppStart.class, this);
                    appStart.resetOnNextAppStart();
                    shouldStartAppStart = true;
                    restart();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    //endregion

    //region app runtime config

    @Override
    protected void attachBaseContext(Context newBase) {

        // attachBaseContext runs before onCreate, so the system default is captured here before
        // the locale is changed, and the pre-init runs only once.
        if (_systemLocale == null) {
            _systemLocale = Locale.getDefault();
            Localization.preApplicationCreatedInit(newBase);
        }

        // The base context is wrapped with the app's chosen locale, so resources resolve in that
        // language.
        super.attachBaseContext(Localization.applyLocale(newBase));
    }

    //endregion

    //region getters/setters

    public static App getInstance() {
        return _instance;
    }

    public Locale getSystemLocale() {
        return _systemLocale;
    }

    public AppConfig getAppConfig()
    {
        return _appConfig;
    }

    public Account getAccount() {
        // Created on first call through the component factory with the base context and cached
        // until clearSingletons; most getters below follow this pattern, and they are not
        // synchronized.
        if (_account == null) {
            _account = _componentFactory.create(Account.class, getBaseContext());
        }
        return _account;
    }

    public int getCreatedActivities() {
        return _activitiesTracker.getCreatedActivitiesCount();
    }

    public int getStartedActivities() {
        return _activitiesTracker.getStartedActivitiesCount();
    }

    public int getResumedActivities() {
        return _activitiesTracker.getResumedActivitiesCount();
    }

    public synchronized void addLifecycleListener(LifecycleListener listener)
    {
        _activitiesTracker.addLifecycleListener(listener);
    }

    /**
     * Asserts that the app is ready to show activities.
     * @param activity The starting activity
     */
    public boolean assertAppReady(Activity activity) {
        // if the app is finishing, this activity has to be finished too
        if (_finishing) {
            finish(activity);
            return false;
        }
        // Shows the storage error dialog and reports not ready whenever the data directory is
        // unavailable.
        if (!_coreDataDir.isDataDirReady()) {
            new ExternalStorageErrorDialogBuilder(this, activity).show();
            return false;
        }
        else {
            return true;
        }
    }

    public void deleteContent() {
        File dir = getCoreDataDir();
        if (IfxAssert.isDebug()) Log.d(LOG_TAG, "DELETING CONTENT: " + dir.getPath());
        // Deletion runs in the background, so the following log means the deletion was started,
        // not that it finished.
        FileUtil.deleteInBackground(dir);
        if (IfxAssert.isDebug()) Log.d(LOG_TAG, "DONE");
    }

    /**
     * Wraps activity.finish(). If it's the task root activity we just finish it, else we mark the app as finishing.
     *
     * @param activity the activity to finish
     */
    public void finish(Activity activity) {
        if (IfxAssert.isDebug())
            Log.d(LOG_TAG, "App.finish(): " + activity.getClass().getName() + " isTaskRoot: " + activity.isTaskRoot());
        // Finishing a root activity ends the cascade; finishing any other activity sets the flag,
        // so each activity below it is finished in turn by assertAppReady until the root is
        // reached.
        if (activity.isTaskRoot()) {
            _finishing = false;
        }
        else {
            _finishing = true;
        }
        activity.finish();
    }

    public AddPositionStrategy getAddQuantityStrategy() {
        if (_addQuantityStrategy == null) {
            _addQuantityStrategy = _componentFactory.create(AddPositionStrategy.class, getBaseContext());
        }
        return _addQuantityStrategy;
    }

    public Basket getBasket() {
        // Goes through getUser_2, so it creates the user if none is cached yet.
        return getUser_2().getBasket();
    }

    public boolean getConfigBool(int configId) {
        // Takes a resource id; an unknown id raises Resources.NotFoundException.
        return _applicationResources.getBoolean(configId);
    }

    public int getConfigInt(int configId) {
        return _applicationResources.getInteger(configId);
    }

    public File getCoreDataDir() {
        return _coreDataDir.getDataDir();
    }

    public CoreServiceConfig getCoreServiceConfig() {
        if (_coreServiceConfig == null) {
            _coreServiceConfig = _componentFactory.create(CoreServiceConfig.class, getBaseContext());
        }
        return _coreServiceConfig;
    }

    public Device getDevice() {
        if (_device == null) {
            // Caches the Device singleton; clearSingletons only drops this reference.
            _device = Device.getInstance();
        }
        return _device;
    }

    public IdGenerator getIdGenerator() {
        if (_idGenerator == null) {
            _idGenerator = _componentFactory.create(IdGenerator.class, getBaseContext());
        }
        return _idGenerator;
    }

    public ImageSizeManager getImageSizeManager() {
        if (_imageSizeManager == null) {
            _imageSizeManager = new ImageSizeManager();
        }
        return _imageSizeManager;
    }

    public UUID getInstallationId() {
        // Creates the push service if needed to read the installation id.
        return getPushService().getInstallationId();
    }

    public LoginService getLoginService() {
        if (_loginService == null) {
            // Unlike the other factory-created services, this one receives the application
            // context.
            _loginService = _componentFactory.create(LoginService.class, getApplicationContext());
        }
        return _loginService;
    }

    public PriceEngine getPriceEngine() {
        if (_priceEngine == null) {
            _priceEngine = _componentFactory.create(PriceEngine.class, getBaseContext());
        }
        return _priceEngine;
    }

    public PushService getPushService() {
        if (_pushService == null) {
            _pushService = _componentFactory.create(PushService.class, getBaseContext());
        }
        return _pushService;
    }

    public ReconstructLockService getReconstructLockService() {
        if (_reconstructLockService == null) {
            _reconstructLockService = new ReconstructLockService();
        }
        return _reconstructLockService;
    }

    public ResourceFactory getResourceFactory() {
        if (_resourceFactory == null) {
            _resourceFactory = new ResourceFactory(this);
        }

        return _resourceFactory;
    }

    public ResourceModelManager getResourceModelManager() {
        return CoreService.getResourceModelManager();
    }

    public Shop getShop() {
        if (_shop == null) {
            // Loads on the calling thread for the shop selected at that moment; a later change of
            // shop is not picked up until clearSingletons drops the cache.
            _shop = Shop.loadSynchronously(ShopSelectionService.getCurrentShopId());
        }
        return _shop;
    }

    public StoreList getStores() {
        if (_storeList == null) {
            _storeList = new StoreList();
        }
        return _storeList;
    }

    public SyncService getSyncService() {
        if (_syncService == null) {
            _syncService = new SyncService();
        }
        return _syncService;
    }

    public long getSyncTimestamp() {
        SyncInfo syncInfo = CoreService.getSyncInfo();
        long syncTimestamp = 0;
        // Returns 0 when there is no sync info or its state is not OK.
        if (syncInfo != null && syncInfo.getState() == SyncDataState.OK) {
            syncTimestamp = syncInfo.getSyncStamp();
        }

        return syncTimestamp;
    }

    public Tracker getTracker() {
        if (_tracker == null) {
            // The engine comes from the factory, but the Tracker wrapping it is built directly.
            TrackerEngine trackerEngine = _componentFactory.create(TrackerEngine.class, getBaseContext());
            _tracker = new Tracker(this, getApplicationContext(), trackerEngine);
        }
        return _tracker;
    }

    /**
     * Synchronized, so concurrent first callers share a single User instance.
     */
    public synchronized User getUser_2() {
        if (_user == null) {
            if (IfxAssert.isDebug()) Log.d(LOG_TAG, "user == null, loading");
            _user = _componentFactory.create(User.class, getBaseContext());
        }
        return _user;
    }

    public WebserviceErrorHandler getWebserviceErrorHandler() {
        if (_webserviceErrorHandler == null) {
            _webserviceErrorHandler = _componentFactory.create(WebserviceErrorHandler.class, getBaseContext());
        }
        return _webserviceErrorHandler;
    }

    public String getWebserviceURL(int key) {
        Resources resources = this.getResources();
        // The resource behind key is used as a format string with the host name as its argument;
        // for example "%1$s/login" with host_name "h" gives "h/login".
        return resources.getString(key, resources.getString(R.string.host_name));
    }

    public synchronized boolean isInBackground() {
        // Background and foreground are judged solely by the number of started activities, as
        // counted by the tracker.
        return _activitiesTracker.getStartedActivitiesCount() == 0;
    }

    public synchronized boolean isInForeground() {
        return _activitiesTracker.getStartedActivitiesCount() > 0;
    }

    public boolean isTablet() {
        // Goes through the singleton rather than this, so it relies on _instance being set.
        App currentApp = App.getInstance();
        return currentApp.getResources().getBoolean(R.bool.isTablet);
    }

    public boolean isUsingExternalStorage() {
        return _coreDataDir.isUsingExternalStorage();
    }

    //endregion

    //region loading methods

    public void loadNativeLibraries() {
        // The scanner's native library is loaded on demand rather than during onCreate.
        ScanHelper scanHelper = _componentFactory.create(ScanHelper.class, getBaseContext());
        scanHelper.loadLibrary();
    }

    //endregion

    //region remove methods

    public synchronized void removeLifecycleListener(LifecycleListener listener)
    {
        _activitiesTracker.removeLifecycleListener(listener);
    }

    //endregion

    //region start methods

    @Deprecated
    public void restart(Activity activity) {
        // The activity argument is ignored.
        restart();
    }

    public void restart() {
        AppStart appStart = Factory.instance.create(AppStart.class, this);
        appStart.restart();

    }

    public void resetComponentFactory()
    {
        // Replaces the repository and Factory.instance; cached services built by the old factory
        // stay in place until clearSingletons is called.
        initComponentFactory();
    }

    // Drops the cached instances so they are created again on next access
    public void clearSingletons() {
        _loginService = null;
        _account = null;
        _addQuantityStrategy = null;
        _coreServiceConfig = null;
        _user = null;
        _storeList = null;
        _device = null;
        _idGenerator = null;
        _imageSizeManager = null;
        _priceEngine = null;
        _pushService = null;
        _reconstructLockService = null;
        _resourceFactory = null;
        _shop = null;
        _syncService = null;
        _tracker = null;
    }

    public void setPriceEngine(PriceEngine priceEngine) {
        // Replaces the cached engine, and getPriceEngine returns it from then on until
        // clearSingletons.
        _priceEngine = priceEngine;
    }

    //endregion

    public NamedResourceRegistry getNamedResourceRegistry() {
        return _namedResourceRegistry;
    }

    public AlertDialog.Builder createAlertDialogBuilder()
    {
        Activity activity = getTopmostActivity();
        // Returns null when no foreground activity can host a dialog, so callers must check the
        // result.
        if (isInForeground() && activity != null && !activity.isFinishing()) {
            return new AlertDialog.Builder(activity);
        }
        else {
            return null;
        }
    }

    public Activity getTopmostActivity()
    {
        return _activitiesTracker.getTopmostActivity();
    }

    private void initLocalization() {
        Localization.init(getApplicationContext(), new GeneralConfiguration().localizationStrategy);
    }

    private void initJNI() {
        // The native library must be loaded before the proxy and exception factories are
        // initialised.
        JNILibraryLoader.loadNativeLibrary(getApplicationContext());
        ProxyFactory.init(_ass);
        CoreExceptionFactory.init(_ass);
    }

    private void initConfigurationService() {
        Context context = getApplicationContext();
        InputStream is = null;
        try {
            is = context.getAssets().open("config.json");
        } catch (IOException e) {
            // no bundled config.json, the configuration service is not initialized
        }
        // The asset is copied to the cache directory because the config container loads from a
        // file path.
        if (is != null) {
            try {
                File configFile = new File(context.getCacheDir(), "config.json");
                // If the file neither exists nor can be created, configuration is skipped without
                // an error.
                if (configFile.exists() || configFile.createNewFile()) {
                    moveConfigJson(is, configFile);
                    ConfigContainer container = JNIConfigContainer.create();
                    // The qualifier selects the tablet or phone variant of the configuration.
                    container.setQualifier(isTablet() ? "tablet" : "phone");
                    container.loadConfiguration(configFile.getAbsolutePath());
                    ConfigNode node =
                            container.getConfiguration();
                    ConfigurationService.getInstance()
                            .initialize(new ConfigNodeWrappingConfigurationNode(node));
                }
            } catch (IOException e) {
                // Any I/O failure while copying or loading aborts application creation.
                throw new RuntimeException(e);
            }
        }
    }

    private void moveConfigJson(InputStream is, File configFile) {
        // Reads line by line and rejoins with '\n', so line endings are normalised and a trailing
        // newline is added; for example "a\r\nb" is written as "a\nb\n".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")))) {
            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            OutputStreamWriter writer = null;
            // Opening a FileOutputStream truncates the file, so each start replaces the previous
            // copy.
            writer = new OutputStreamWriter(new FileOutputStream(configFile));
            writer.write(content.toString());
            writer.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void initActivitiesTracker() {
        _activitiesTracker = new ActivitiesTracker(this);
        // Registers the tracker so it receives the lifecycle callbacks of every activity.
        registerActivityLifecycleCallbacks(_activitiesTracker);
    }

    private ComponentFactoryBuilder createComponentFactoryBuilder(App app) {
        Context context = app.getApplicationContext();
        // The builder class name comes from a string resource and is instantiated reflectively,
        // which needs a public no-argument constructor; any failure is rethrown with the class
        // name.
        String builderClassName = context.getString(R.string.classComponentFactoryBuilder);
        try {
            return (ComponentFactoryBuilder) Class.forName(builderClassName).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(
                "Could not create component factory builder with class '" + builderClassName + "': " + e.getMessage(),
                e
            );
        }
    }

    private void initAnnotationScannner() {
        Context context = getApplicationContext();
        // The prefixes from the string resource limit which classes the scanner examines.
        String prefixes = context.getString(R.string.annotationScannerPrefixes);
        _ass = new AnnotationScanner(context, prefixes);
        _ass.start();
    }

    private void initComponentFactory() {
        Context context = getApplicationContext();

        // A fresh builder on each call, so resetComponentFactory discards the previous
        // configuration.
        _treeProductRepositoryBuilder = new TreeProductRepositoryBuilderImpl();

        final File cacheDir = context.getCacheDir();
        final FormFactor formFactor = isTablet() ? FormFactor.TABLET : FormFactor.PHONE;
        CachingScannerRepositoryPopulator populator = new CachingScannerRepositoryPopulator(
            _ass, context, cacheDir, formFactor
        );
        // Scanned components are added first, and the configurators below apply to the repository
        // afterwards.
        populator.populateProductRepository(_treeProductRepositoryBuilder);

        GeneralConfigurator.configure(_treeProductRepositoryBuilder);
        AppStartConfigurator.INSTANCE.configure(_treeProductRepositoryBuilder);
        LoginConfigurator.configure(_treeProductRepositoryBuilder);
        OrdersConfigurator.configure(_treeProductRepositoryBuilder);
        SearchConfigurator.configure(_treeProductRepositoryBuilder);

        ComponentFactoryBuilder builder = createComponentFactoryBuilder(this);
        // The repository builder is published globally before the factory is built from it.
        RepositoryBuilder.setRepositoryBuilder(_treeProductRepositoryBuilder);
        _componentFactory = builder.buildComponentFactory(_treeProductRepositoryBuilder);
        // Replaces the global factory used by Factory.instance callers, such as the AppStart
        // lookups.
        Factory.instance = _componentFactory;

    }

    private void initNamedResourceRegistry() {
        // Filled from the same annotation scanner, which must already be started.
        _namedResourceRegistry = new NamedResourceRegistry();
        _namedResourceRegistry.init(_ass);
    }

    /**
     * Empty here; subclasses can override it and receive the logcat file paths.
     */
    protected void setupAppCenter(List<String> logcatLogFilePaths) {
    }
}
