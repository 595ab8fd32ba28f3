package com.pelmeria.android.service.core;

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
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.utils.common.IfxAssert;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Façade for CoreService.
 * <p>
 * CoreService is a singleton so if more then one object
 * wants to use CoreService, we have to manage the singleton
 * manually. Let's call the users of this service 'consumers'.
 * This manual manager is the Façade object, to be more exact:
 * the static methods of this object.
 * <p>
 * When the CoreService is used by the first consumer, it is started.
 * When the service is needed by further consumers it is not started again.
 * When a consumer gives up using the service while other consumers
 * still use it, the service keeps running.
 * When the last consumer stops using the service, the Facade stops it.
 */
public class CoreService {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private static final String LOG_TAG = "IFXShop";

    public static final boolean USE_MOCK_RESOURCE_MANAGER = false;

    /** The ID of the shared domain */
    public static final int SHARED_DOMAIN_ID = 0;

    /**
     * Fixed ID for the local domain, distinct from the shared domain's 0.
     */
    public static final int LOCAL_DOMAIN_ID = 4711;

    public static boolean isAutoSyncEnabled() {
        assertStarted();
        return _service.autoSyncEnabled();
    }

    /**
     * Shared by every consumer; null while no consumer has started the service.
     */
    private static CoreServiceInternals _service;

    public static AttributeMetaMap getAttributeMetaMap(int resourceId) {
        assertStarted();
        return _service.getAttributeMetaMap(resourceId);
    }

    public static int getPrivateDomainId() {
        assertStarted();
        return _service.getPrivateDomainId();
    }

    public static Resource getResource(int resourceId) {
        assertStarted();
        return _service.getResource( resourceId);
    }

    public static ResourceManager getResourceManager() {
        assertStarted();
        return _service.getResourceManager();
    }

    public static ResourceModelManager getResourceModelManager() {
        assertStarted();
        return _service.getResourceModelManager();
    }

    public static List<Resource> getResources() {
        assertStarted();
        return _service.getResources();
    }

    /**
     * Returns the current session ID.
     * @return The session ID.
     */
    public static String getSessionId() {
        assertStarted();
        return _service.getSessionId();
    }

    public static DomainKey[] getSyncedDomainKeys() {
        assertStarted();
        return _service.getSyncedDomainKeys();
    }

    public static SyncInfo getSyncInfo() {
        assertStarted();
        return _service.getSyncInfo();
    }

    public static SyncInfo getSyncInfo(int resourceId) {
        assertStarted();
        return _service.getSyncInfo(resourceId);
    }

    public static SyncInfo getSyncInfo(DomainKey domainKey) {
        assertStarted();
        return _service.getSyncInfo(domainKey);
    }

    public static DomainKey getUserDomainKey() {
        assertStarted();
        return _service.getUserDomainKey();
    }

    public static SyncInfo getUserSyncInfo() {
        assertStarted();
        return _service.getUserSyncInfo();
    }

    public static boolean hasAnalyticsDomain() {
        assertStarted();
        // -1 is read as no analytics domain being configured.
        return _service.getAnalyticsDomainId() != -1;
    }

    public static boolean isStarted(String consumerId) {
        synchronized (_lock) {
            // Both conditions are needed: the consumer is registered and the shared instance
            // exists.
            return consumers.contains(consumerId) && _service != null;
        }
    }

    public static void enableAutoSync() {
        assertStarted();
        _service.setAutoSyncEnabled(true);
    }

    public static void disableAutoSync() {
        assertStarted();
        _service.setAutoSyncEnabled(false);
    }

    public static void setAnalyticsDomainId(int domainId) {
        assertStarted();
        _service.setAnalyticsDomainId(domainId);
    }

    public static void setPrivateDomainId(int domainId) {
        assertStarted();
        _service.setPrivateDomainId(domainId);
    }

    /**
     * Updates the session ID.
     * @param sessionId The new session ID.
     */
    public static void setSessionId(String sessionId) {
        assertStarted();
        _service.setSessionId(sessionId);
    }

    public static void setUserDomainId(int domainId) {
        assertStarted();
        _service.setUserDomainId(domainId);
    }

    public static void setUserDomainQualifier(DomainQualifier qualifier) {
        assertStarted();
        _service.setUserDomainQualifier(qualifier);
    }

    /**
     * Update locale.
     * @param locale The new locale.
     */
    public static void updateLocale(Locale locale) {
        assertStarted();
        _service.updateLocale(locale);
    }

    public static Domain getDomainConfigForSharedDomain() {
        assertStarted();
        return _service.getDomainConfigForSharedDomain();
    }

    public static Domain getDomainConfigForPrivateDomain(DomainKey domainKey) {
        assertStarted();
        return _service.getDomainConfigForPrivateDomain(domainKey);
    }

    public static Domain getDomainConfigForPrivateDomainId(int domainId,  DomainQualifier qualifier) {
        assertStarted();
        return _service.getDomainConfigForPrivateDomain(new GenericDomainKey<DomainQualifier>(domainId, qualifier));
    }

    public static Domain getDomainConfigForUserDomain(DomainKey domainKey) {
        assertStarted();
        return _service.getDomainConfigForUserDomain(domainKey);
    }

    public static Domain getDomainConfigForUserDomainId(int domainId, DomainQualifier qualifier) {
        assertStarted();
        return _service.getDomainConfigForUserDomain(new GenericDomainKey<DomainQualifier>(domainId, qualifier));
    }

    public static void addCoreServiceListener(CoreServiceListener coreServiceListener) {
        assertStarted();
        _service.addCoreServiceListener(coreServiceListener);
    }

    public static void removeCoreServiceListener(CoreServiceListener coreServiceListener) {
        assertStarted();
        _service.removeCoreServiceListener(coreServiceListener);
    }

    /**
     * Starts the core service if it isn't started yet
     * and registers the given consumer.
     */
    public static void startService(CoreServiceConfig coreServiceConfig, String baseUrl, String tenantKey, String applicationKey, UUID deviceId, String consumerId) {
        boolean isConsumer;

        // This duplicate check reads _service outside the lock; creation below checks it again
        // under the lock, so only one instance is built.
        synchronized (_lock) {
            isConsumer = consumers.contains(consumerId);
        }

        if (isConsumer && _service != null) {
            String msg = "CoreService.startService(...) already started (" + consumerId + ").";
            Log.w(LOG_TAG, msg);
            // A duplicate start is logged and asserted in debug builds, then ignored so the
            // consumer is not counted twice.
            IfxAssert.debugFail(msg);
            return;
        }

        Log.i(LOG_TAG, "CoreService.startService(...) with [consumerId: " + consumerId + "]");

        synchronized (_lock) {
            // The consumer is registered before the service is built; if construction throws, the
            // ID stays in the set while _service remains null.
            consumers.add(consumerId);
        }

        synchronized (_lock) {
            if (_service == null) {
                if (LOG_DEBUG) Log.d(LOG_TAG, "CoreService.startService(...): starting");
                try {
                    _service = new CoreServiceInternals(coreServiceConfig, baseUrl, tenantKey, applicationKey, deviceId);
                } catch (ConfigurationException ex) {
                    // The configuration error is rethrown unchecked, so callers are not forced to
                    // handle it.
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    public static void stopService(String consumerId) {
        Log.i(LOG_TAG, "CoreService.stopService(): stopping(" + consumerId + ")");

        boolean isConsumer;

        synchronized (_lock) {
            isConsumer =  consumers.contains(consumerId);
        }

        // Stopping an unregistered consumer is ignored, so one consumer's stop cannot remove the
        // service another still uses.
        if (!isConsumer || _service == null) {
            String msg = "CoreService.stopService(...) already stopped (" + consumerId + ").";
            Log.w(LOG_TAG , msg);
            IfxAssert.debugFail(msg);
            return;
        }

        CoreServiceInternals oldService = null;
        synchronized (_lock) {
            consumers.remove(consumerId);
            // The instance is detached only when the last consumer leaves; consumers are a set, so
            // each ID counts once.
            if (consumers.isEmpty()) {
                oldService = _service;
                _service = null;
            }
        }

        if (oldService != null) {
            // Stop runs outside the lock on the detached instance, so a slow shutdown does not
            // block other starts and stops.
            oldService.stop();
        }

        if (LOG_DEBUG) Log.d(LOG_TAG, "CoreService.stopService(): stopped (" + consumerId + ").");
    }

    /**
     * Every facade call goes through this check and fails fast with an unchecked exception before
     * start or after the last stop.
     */
    private static void assertStarted() {
        if (_service == null) {
            throw new IllegalStateException("CoreService not started");
        }
    }

    private static final Object _lock = new Object();
    /**
     * Guarded by _lock; holds the consumer IDs currently using the service.
     */
    private static final Set<String> consumers = new HashSet<String>();
}
