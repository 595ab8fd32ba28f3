/*
 * Owns the resource manager and the persisted core-service state, and keeps the registered sync
 * domains in line with that state. The constructor loads the stored state, creates the resource
 * manager, starts attribute-meta loading, registers resources, configures domains and starts the
 * resource model manager. It then listens for the app moving between background and foreground.
 * Each setter that changes a domain id, session id or qualifier follows one sequence: disable
 * auto-syncs, update and persist the state, reconfigure domains, then re-enable auto-syncs if the
 * flag is set. stop() tears these pieces down again.
 */
package com.pelmeria.android.service.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.jni.LocaleInfo;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManagerImpl;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.model.Device;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.common.URLEncoderUtil;
import com.pelmeria.utils.defaults.IFXDefaults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class CoreServiceInternals implements App.LifecycleListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * Preferences key under which the whole state object is saved by storeState() and read back by
     * loadState().
     */
    private static String CORE_SERVICE_STATE_KEY = "CoreService.state";

    /**
     * Starts false, so the auto-sync configs built during construction stay inactive until
     * setAutoSyncEnabled(true) is called.
     */
    private boolean _autoSyncEnabled = false;
    private final App _app = App.getInstance();
    private final AttributeMetaLoader _attributeMetaLoader;
    private final CoreServiceConfig _config;
    private final DomainsConfigurator _domainsConfigurator;
    private Listeners<CoreServiceListener> _listeners;
    private final ResourceManager _rm;
    private final ResourceModelManagerImpl _resourceModelManager;
    private final List<Resource> _resources;
    /**
     * Loaded once in the constructor and mutated in place; every change is written back through
     * storeState().
     */
    private final CoreServiceState _state;


    CoreServiceInternals(CoreServiceConfig config, String resourceURLPrefix,
                         String resourceURLSuffix, String cacheDir, UUID uuid) throws ConfigurationException {

        // Setup state.
        _config = config;
        // State is loaded first because the resource manager takes its session id from it a few
        // lines below.
        _state = loadState();
        _listeners = new Listeners<>();

        // Setup Resource Mgmt.
        _rm = createResourceManager(config, resourceURLSuffix, cacheDir, uuid);
        _rm.setSessionId(_state.getSessionId());
        updateLocale(Localization.getLocale());
        _attributeMetaLoader = new AttributeMetaLoader(_rm);
        _attributeMetaLoader.start();

        // Setup Resources.
        _resources = configureResources(resourceURLPrefix);

        // Setup Domains.
        _domainsConfigurator = new DomainsConfigurator(_rm, config);
        // Runs after resources are registered and after the meta loader and configurator fields
        // are set, since the configurator uses the resource manager and receives the loader here.
        configureDomains();

        // Start resource model manager.
        _resourceModelManager = createAndStartResourceModelManager(_rm, _resources);

        // Configure lifecycle events.
        _app.addLifecycleListener(this);
    }

    public boolean autoSyncEnabled() { return _autoSyncEnabled; }

    @Override
    public void onApplicationEnteredBackground(Application application) {
        _rm.onApplicationEnteredBackground();
        _resourceModelManager.onApplicationEnteredBackground(application);
    }

    @Override
    public void onApplicationEnteredForeground(Application application) {
        _rm.onApplicationEnteredForeground();
        _resourceModelManager.onApplicationEnteredForeground(application);
    }

    /**
     * Acts only on a real change, so repeated calls with the same value neither re-enable nor
     * re-disable the current auto-sync configs.
     */
    public void setAutoSyncEnabled(boolean autoSyncEnabled) {
        if(_autoSyncEnabled != autoSyncEnabled) {
            _autoSyncEnabled = autoSyncEnabled;
            if(autoSyncEnabled) {
                startAutoSync();
            } else {
                stopAutoSync();
            }
        }
    }

    /**
     * Guarded by the flag because every setter calls this after reconfiguring; with auto-sync off
     * it does nothing.
     */
    private void startAutoSync() {
        if(_autoSyncEnabled) {
            _domainsConfigurator.enableAutoSyncs();
        }
    }

    /**
     * Called before each reconfiguration whatever the flag, so the configs that configureDomains()
     * is about to replace are switched off while they are still referenced.
     */
    private void stopAutoSync() {
        _domainsConfigurator.disableAutoSyncs();
    }

    int getAnalyticsDomainId() { return _state.getAnalyticsDomainId(); }

    /**
     * Returns the private domain's attribute meta only when resourceId is one of the configured
     * shop domain index ids. Any other id, or a matching id while the private domain id is -1,
     * logs an error and returns null. Example: index ids {5, 6}, private domain 12 and resourceId
     * 6 give the meta loaded for domain 12.
     */
    AttributeMetaMap getAttributeMetaMap(int resourceId) {
        int domainId = -1;
        for(int ridCheck : _config.getShopDomainIndexIds()) {
            if(ridCheck == resourceId) {
                domainId = getPrivateDomainId();
                break;
            }
        }
        if(domainId != -1) {
            return _attributeMetaLoader.getAttributeMetaMap(domainId);
        } else {
            Log.e("IFXShop", "Attribute meta not found for index id " + resourceId);
            return null;
        }

    }

    int getPrivateDomainId() {
        return _state.getPrivateDomainId();
    }

    /**
     * Linear search over the resources registered at construction; returns null when no resource
     * has that id.
     */
    Resource getResource(int resourceId) {
        for(Resource r : _resources) {
            if(r.getResourceId() == resourceId) {
                return r;
            }
        }
        return null;
    }

    ResourceManager getResourceManager() {
        return _rm;
    }

    ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    /**
     * Read-only view, so callers cannot change the list the constructor registered.
     */
    List<Resource> getResources() {
        return Collections.unmodifiableList(_resources);
    }

    String getSessionId() { return _state.getSessionId(); }

    /**
     * The shared domain key 0 always comes first. The private, user and analytics keys follow only
     * when their ids are not -1, and the user key also needs a session id. Example: private 12,
     * user 9 with no session, analytics 3 gives keys 0, 12, 3.
     */
    DomainKey[] getSyncedDomainKeys() {
        List<DomainKey> domainKeys = new ArrayList<>();
        domainKeys.add(new GenericDomainKey(0, null));
        int privateDomainId = getPrivateDomainId();
        if(privateDomainId != -1) {
            domainKeys.add(new GenericDomainKey(privateDomainId, null));
        }
        int userDomainId = getUserDomainId();
        if(userDomainId != -1 && getSessionId() != null) {
            domainKeys.add(new GenericDomainKey(userDomainId, _state.getUserDomainQualifier()));
        }
        int analyticsDomainId = getAnalyticsDomainId();
        if(analyticsDomainId != -1) {
            domainKeys.add(new GenericDomainKey(analyticsDomainId, null));
        }

        return domainKeys.toArray(new DomainKey[domainKeys.size()]);
    }

    /**
     * Sync info of the private domain, or null while its id is -1.
     */
    SyncInfo getSyncInfo() { return getSyncInfo(getPrivateDomainId()); }

    SyncInfo getSyncInfo(int domainId) {
        if(domainId == -1) {
            return null;
        } else {
            return getSyncInfo(new GenericDomainKey(domainId, null));
        }
    }

    SyncInfo getSyncInfo(DomainKey domainKey) {
        return _rm.getSync().getSyncInfoForDomainKey(domainKey);
    }

    /**
     * Unlike getSyncedDomainKeys(), this returns the user key whenever the id is set, even with no
     * session.
     */
    DomainKey getUserDomainKey() {
        int userDomainId = getUserDomainId();
        if (userDomainId == -1) {
            return null;
        } else {
            return new GenericDomainKey<>(userDomainId, _state.getUserDomainQualifier());
        }
    }

    SyncInfo getUserSyncInfo() { return getSyncInfo(getUserDomainId()); }

    /**
     * The analytics id can be set only once. Setting the same id again does nothing, and a
     * different id throws. Example: stored 3, a call with 3 is a no-op and a call with 4 throws
     * IllegalStateException; stored -1, a call with 3 stores 3 and registers the domain.
     */
    void setAnalyticsDomainId(int analyticsDomainId) {
        int existing = getAnalyticsDomainId();
        if(existing != -1 && existing != analyticsDomainId) {
            throw new IllegalStateException("analytics domain must only be configured once.");
        }
        if(existing == -1) {
            stopAutoSync();
            _state.setAnalyticsDomainId(analyticsDomainId);
            storeState();
            configureDomains();
            startAutoSync();
        }
    }

    /**
     * Unlike the user and analytics ids, the private id can be replaced. The old domain is
     * unregistered and its attribute meta unloaded before the new id is stored, because
     * configureDomains() only adds ids the resource manager lacks and never removes any.
     */
    void setPrivateDomainId(final int privateDomainId) {
        int existing = getPrivateDomainId();
        if(existing == privateDomainId) {
            return;
        }
        stopAutoSync();
        if(existing != -1) {
            _rm.unregisterDomain(existing);
            _attributeMetaLoader.unloadAttributeMeta(existing);
        }
        _state.setPrivateDomainId(privateDomainId);
        storeState();
        configureDomains();
        // Listeners hear of the change after the new domain is registered and before auto-sync is
        // re-enabled.
        _listeners.notify(listener -> { listener.privateDomainIdChanged(privateDomainId); });
        startAutoSync();
    }

    /**
     * The resource manager gets the new session id before reconfiguring. The rebuilt auto-sync
     * configs include the user domain only while the session id is non-null.
     */
    void setSessionId(String sessionId) {
        if(Objects.equals(getSessionId(), sessionId)) {
            return;
        }
        stopAutoSync();
        _state.setSessionId(sessionId);
        storeState();
        _rm.setSessionId(sessionId);
        configureDomains();
        // A null session also clears the user qualifier, which runs its own stop, reconfigure and
        // start sequence nested inside this one.
        if(sessionId == null) {
            setUserDomainQualifier(null);
        }
        startAutoSync();
    }

    /**
     * Same once-only rule as setAnalyticsDomainId(): a different id after the first one throws.
     */
    void setUserDomainId(int userDomainId) {
        int existing = getUserDomainId();
        if(existing != -1 && existing != userDomainId) {
            throw new IllegalStateException("user domain must only be configured once.");
        }
        if(existing == -1) {
            stopAutoSync();
            _state.setUserDomainId(userDomainId);
            storeState();
            configureDomains();
            startAutoSync();
        }
    }

    /**
     * The user domain is unregistered because registration checks only the id. Without this, the
     * domain registered under the old qualifier would stay and configureDomains() would skip the
     * new key.
     */
    void setUserDomainQualifier(DomainQualifier qualifier) {
        if(Objects.equals(_state.getUserDomainQualifier(), qualifier)) {
            return;
        }
        stopAutoSync();
        _state.setUserDomainQualifier(qualifier);
        storeState();
        int userDomainId = getUserDomainId();
        if (_rm.hasDomain(userDomainId)) {
            _rm.unregisterDomain(userDomainId);
        }
        configureDomains();
        startAutoSync();
    }

    /**
     * Mutates the resource manager's locale info in place; the constructor also calls this with
     * the current app locale.
     */
    void updateLocale(Locale locale) {
        LocaleInfo localeInfo = _rm.getLocaleInfo();
        localeInfo.setLanguageCode(locale.getLanguage());
        localeInfo.setCountryCode(locale.getCountry());
    }

    /**
     * The new listener is called at once with the current private domain id, which may be -1, so
     * it needs no separate initial query.
     */
    void addCoreServiceListener(CoreServiceListener listener) {
        _listeners.add(listener);
        int privateDomainId = getPrivateDomainId();
        listener.privateDomainIdChanged(privateDomainId);
    }

    void removeCoreServiceListener(CoreServiceListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Stops the model manager and meta loader and drops the lifecycle listener before shutting
     * down the resource manager they were built on.
     */
    void stop() {
        _resourceModelManager.stop(_app);
        _attributeMetaLoader.stop();
        _app.removeLifecycleListener(this);

        System.gc();
        System.runFinalization();
        if (LOG_DEBUG) Log.d("IFXShop", "CoreService.stopService(): shutting down resource manager");
        _rm.shutdown();
        if (LOG_DEBUG) Log.d("IFXShop", "CoreService.stopService(): resource manager shutdown completed");
    }

    Domain getDomainConfigForSharedDomain() {
        return _domainsConfigurator.getDomainConfigForSharedDomainKey(new GenericDomainKey<>(0, null));
    }

    Domain getDomainConfigForPrivateDomain(DomainKey domainKey) {
        return _domainsConfigurator.getDomainConfigForPrivateDomainKey(domainKey);
    }

    Domain getDomainConfigForUserDomain(DomainKey domainKey) {
        return _domainsConfigurator.getDomainConfigForUserDomainKey(domainKey);
    }

    ///////////////////
    // Private methods
    ///////////////////

    private void configureDomains() {
        _domainsConfigurator.configureDomains(_state, _attributeMetaLoader);
    }

    /**
     * Builds two URL patterns from the prefix: the per-instance one with an instanceId parameter
     * and the aggregate one without it. The config turns these patterns into resources. Override
     * and subtype registries are filled before getResources() is called. Each resource is
     * registered with the resource manager, and the list keeps the config's order.
     */
    private List<Resource> configureResources(String resourceURLPrefix) throws ConfigurationException {
        String pattern = resourceURLPrefix + "tenantId=%u&domainKey=%s&resourceName=%s&instanceId=%s";
        String aggregateUrlPattern = resourceURLPrefix + "tenantId=%u&domainKey=%s&resourceName=%s";

        _config.overrideClasses(Resource.getOverrideClassRegistry());
        _config.registerSubTypes(Resource.getSubTypesRegistry());

        List<Resource> configured = new ArrayList<>();

        for (Resource r : _config.getResources(pattern, aggregateUrlPattern)) {
            configured.add(r);
            _rm.registerResource(r);
        }
        return configured;
    }

    /**
     * The manager is started with the app's current foreground state, then given every resource
     * from configureResources().
     */
    private ResourceModelManagerImpl createAndStartResourceModelManager(ResourceManager rm, List<Resource> resources) {
        ResourceModelManagerImpl rmm = new ResourceModelManagerImpl(rm);
        rmm.start(_app, _app.isInForeground());
        for(Resource r : resources) {
            rmm.registerResource(r);
        }
        return rmm;
    }

    /**
     * Appends device and app parameters to the URL suffix and passes the result, with tenant,
     * protocol version, cache directory and uuid, to the resource manager's init.
     */
    private ResourceManager createResourceManager(CoreServiceConfig config, String resourceURLSuffix,
                                                  String cacheDir, UUID uuid) {
        Device device = Device.getInstance();

        String urlEncodedManufacturer = URLEncoderUtil.encode(device.getManufacturer());
        String urlEncodedModel = URLEncoderUtil.encode(device.getModel());
        String urlEncodedOSVersion = URLEncoderUtil.encode(device.getOsVersion());
        String urlEncodedAppVersion = URLEncoderUtil.encode(device.getApplicationVersion());

        // Free-text device fields are URL-encoded, and os name, version number, platform and type
        // are inserted raw. The formatting locale is fixed, so %d digits stay ASCII whatever the
        // app locale.
        String resourceURLSuffixWithParams = String.format(Locale.US,
                "%smanufacturer=%s&model=%s&osName=%s&osVersionNumber=%s&osVersion=%s&platform=%s&type=%s&applicationVersion=%s&version=%d",
                resourceURLSuffix,
                urlEncodedManufacturer,
                urlEncodedModel,
                device.getOsName(),
                device.getOsVersionNumber(),
                urlEncodedOSVersion,
                device.getPlatform(),
                device.getType(),
                urlEncodedAppVersion,
                config.getSyncProtocolVersion());

        ResourceManager rm = JNIResourceManager.init(
                config.getTenantId(),
                config.getSyncProtocolVersion(),
                resourceURLSuffixWithParams,
                cacheDir,
                uuid,
                device.toJNIDevice(),
                _app.getNamedResourceRegistry()
        );
        // The numeric version code is set after init, separately from the version string placed in
        // the URL.
        rm.getApplicationInfo().setApplicationVersion(device.getApplicationVersionCode());
        return rm;
    }

    private int getUserDomainId() { return _state.getUserDomainId(); }

    /**
     * Falls back to a fresh state when nothing is stored, such as on first launch.
     */
    private CoreServiceState loadState() {
        Context context = _app.getApplicationContext();
        CoreServiceState loaded = (CoreServiceState) IFXDefaults.Companion.ifx(context).getObject(CORE_SERVICE_STATE_KEY);
        return loaded != null ? loaded : new CoreServiceState();
    }

    private void storeState() {
        Context context = _app.getApplicationContext();
        IFXDefaults.Companion.ifx(context).putObject(CORE_SERVICE_STATE_KEY, _state);
    }
}
