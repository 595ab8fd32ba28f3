/*
 * Registers the shared, local, private, user and analytics domains with the resource manager and
 * builds the auto-sync configs for them. CoreServiceInternals calls configureDomains() with its
 * state after every state change. A domain is registered only when the resource manager has no
 * domain with its id, so repeated calls add just what is missing. The stored auto-sync configs are
 * replaced on each call, and they are what enableAutoSyncs() and disableAutoSyncs() act on.
 */
package com.pelmeria.android.service.core;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader;

import java.util.List;

/**
 * Configures CoreService domains.
 */
class DomainsConfigurator {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    /**
     * Null until the first configureDomains(); the whole list is replaced on every call.
     */
    private List<AutoSyncConfig> _autoSyncConfigs;
    private final ResourceManager _rm;
    private final CoreServiceConfig _config;

    DomainsConfigurator(ResourceManager rm, CoreServiceConfig config) {
        _rm = rm;
        _config = config;
    }

    Domain getDomainConfigForSharedDomainKey(DomainKey domainKey) {
        int[] resourceIds = _config.getSharedDomainResourceIds();
        int[] indexIds = _config.getSharedIndexIds();
        return new Domain(domainKey, resourceIds, indexIds);
    }

    Domain getDomainConfigForPrivateDomainKey(DomainKey domainKey) {
        int[] resourceIds = _config.getShopDomainResourceIds();
        int[] indexIds = _config.getShopDomainIndexIds();
        return new Domain(domainKey, resourceIds, indexIds);
    }

    /**
     * User domains get resource ids but no index ids.
     */
    Domain getDomainConfigForUserDomainKey(DomainKey domainKey) {
        int[] resourceIds = _config.getUserDomainResourceIds();
        return new Domain(domainKey, resourceIds, null);
    }

    void configureDomains(CoreServiceState state, AttributeMetaLoader attributeMetaLoader) {
        if(LOG_DEBUG) { Log.d("IFXShop", "DomainsConfigurator.configureDomains()"); }

        try {

            // Setup shared domain.
            DomainKey sharedDomainKey = new GenericDomainKey(0, null);
            // Only the shared and private domains have their indexes and attribute meta loaded
            // after registration.
            if(domainNeedsConfiguring(sharedDomainKey)) {
                Domain domainConfig = getDomainConfigForSharedDomainKey(sharedDomainKey);
                _config.configureSharedDomain(domainConfig);
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "registering shared domain: " + sharedDomainKey);
                }
                _rm.registerDomain(domainConfig);
                _rm.loadDomainIndexes(sharedDomainKey.getId());
                loadAttributeMeta(domainConfig, attributeMetaLoader);
            }

            // Setup user local domain
            DomainKey localDomainKey = key(4711);
            // The fixed id is never -1, so this domain is registered whenever it is missing.
            if(localDomainKey != null && domainNeedsConfiguring(localDomainKey)) {
                int[] resourceIds = _config.getLocalDomainResourceIds();
                Domain domainConfig = new Domain(localDomainKey, resourceIds, null);
                _config.configureLocalDomain(domainConfig);
                if (LOG_DEBUG) Log.d("IFXShop", "registering local domain: " + localDomainKey);
                _rm.registerDomain(domainConfig);
            }

            // Setup shop domain.
            DomainKey privateDomainKey = key(state.getPrivateDomainId());
            // key() returns null for an unset id (-1), which skips the domain.
            if(privateDomainKey != null && domainNeedsConfiguring(privateDomainKey)) {
                Domain domainConfig = getDomainConfigForPrivateDomainKey(privateDomainKey);
                _config.configureShopDomain(domainConfig);
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "registering private domain: " + privateDomainKey);
                }
                _rm.registerDomain(domainConfig);
                _rm.loadDomainIndexes(privateDomainKey.getId());
                loadAttributeMeta(domainConfig, attributeMetaLoader);
            }

            // Setup user domain.
            DomainKey userDomainKey = key(state.getUserDomainId(), state.getUserDomainQualifier());
            // The key carries the qualifier, but domainNeedsConfiguring() checks only the id, so a
            // qualifier change needs the caller to unregister the domain first.
            if(userDomainKey != null && domainNeedsConfiguring(userDomainKey)) {
                Domain domainConfig = getDomainConfigForUserDomainKey(userDomainKey);
                _config.configureUserDomain(domainConfig);
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "registering user domain: " + userDomainKey);
                }
                _rm.registerDomain(domainConfig);
            }

            // Setup analytics domain.
            DomainKey analyticsDomainKey = key(state.getAnalyticsDomainId());
            if(analyticsDomainKey != null && domainNeedsConfiguring(analyticsDomainKey)) {
                int[] resourceIds = _config.getAnalyticsDomainResourceIds();
                // Only the analytics key is wrapped as a JNIDomainKey before the Domain is built.
                Domain domainConfig = new Domain(JNIDomainKey.withDomainKey(analyticsDomainKey), resourceIds, null);
                _config.configureAnalyticsDomain(domainConfig);
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "registering analytics domain: " + analyticsDomainKey);
                }
                _rm.registerDomain(domainConfig);
            }

            // Configure auto syncs.
            DomainKey userSyncDomainKey = null;
            // Without a session, the user domain stays registered but gets no auto-sync config.
            if(state.getSessionId() != null) {
                userSyncDomainKey = userDomainKey;
            }
            _autoSyncConfigs = _config.getAutoSyncConfigs(sharedDomainKey,
                    analyticsDomainKey, privateDomainKey, userSyncDomainKey);

        } catch(ConfigurationException e) {
            // Configuration errors surface as unchecked exceptions, so the CoreServiceInternals
            // setters that call this need no throws clause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Does nothing before the first configureDomains().
     */
    void disableAutoSyncs() {
        if(_autoSyncConfigs != null) {
            for (AutoSyncConfig asc : _autoSyncConfigs) {
                _rm.disableAutoSync(asc);
            }
        }
    }

    void enableAutoSyncs() {
        if(_autoSyncConfigs != null) {
            for (AutoSyncConfig asc : _autoSyncConfigs) {
                _rm.enableAutoSync(asc);
            }
        }
    }

    private void loadAttributeMeta(Domain config, AttributeMetaLoader attributeMetaLoader) {
        // Attribute meta is loaded only for domains whose resource ids include 100000.
        if(contains(config.getResourceIds(), 100000)) {
            attributeMetaLoader.loadAttributeMeta(config.getKey().getId());
        }
    }

    /**
     * Checks the id only, so a key with the same id but a different qualifier counts as
     * configured.
     */
    private boolean domainNeedsConfiguring(DomainKey key) {
        return !_rm.hasDomain(key.getId());
    }

    private DomainKey key(int id) { return key(id, null); }

    private DomainKey key(int id, DomainQualifier qualifier) {
        if(id == -1) {
            return null;
        } else {
            return new GenericDomainKey(id, qualifier);
        }
    }

    private boolean contains(int[] resourcdIds, int resourceId) {
        for(int toCompare : resourcdIds) {
            if(toCompare == resourceId) {
                return true;
            }
        }
        return false;
    }

}
