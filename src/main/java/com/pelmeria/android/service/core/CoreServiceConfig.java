package com.pelmeria.android.service.core;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Supplies the tenant, resources and per-domain setup that CoreServiceInternals is constructed
 * from in CoreService.startService.
 */
@ProductId
public interface CoreServiceConfig {

	/**
	 * Tenant identifier for the backend; applies to every domain the service configures.
	 */
	int getTenantId();

	/**
	 * Protocol version sent with sync requests; must match what the server accepts.
	 */
	int getSyncProtocolVersion();

	/**
	 * Returns the auto-sync configs for the given domain keys.
	 */
	List<AutoSyncConfig> getAutoSyncConfigs(DomainKey domainId, DomainKey localeId, DomainKey deviceId, DomainKey userId);

	/** Returns a list of shipped resources */
	List<Resource> getResources(String resourcePath, String secret) throws ConfigurationException;

	/** Allows to override default classes. */
	void overrideClasses(OverrideClassRegistry registry);

	/** Register subtypes for attribute types. */
	void registerSubTypes(MultiTypeSubclassRegistry registry);

	/** Configures the list of resource IDs to be synced into the shared domain. */
	int[] getSharedDomainResourceIds();

	/** Configures the list of resource IDs to be synced into the shop domain. */
	int[] getShopDomainResourceIds();

	/** Configures the list of resource IDs to be synced into the user domain. */
	int[] getUserDomainResourceIds();

	/** Configures the list of resource IDs to be synced to the analytics service. */
	int[] getAnalyticsDomainResourceIds();

    /** Configures the list of resource IDs to be synced into the local domain. */
    int[] getLocalDomainResourceIds();

	/** Configures the list of shared index IDs. */
	int[] getSharedIndexIds();

	/** Configures the list of index IDs of the shop domain. */
	int[] getShopDomainIndexIds();

	/** Configures the list of index IDs of the user domain. */
	int[] getUserDomainIndexIds();

	/** Configures the user domain. */
	void configureUserDomain(Domain domainConfig);

    /** Configures the shop domain. */
    void configureShopDomain(Domain domainConfig);

	/** Configures the shared domain. */
	void configureSharedDomain(Domain domainConfig);

	/** Configures the analytics domain. */
	void configureAnalyticsDomain(Domain domainConfig);

    /** Configures the local domain. */
    void configureLocalDomain(Domain domainConfig);

	/** Replication from user to shop */
	boolean isUserBidiSyncEnabled();
}
