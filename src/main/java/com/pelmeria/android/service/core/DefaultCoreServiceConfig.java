/*
 * Supplies the sync core with the resources it stores and syncs, and with the ids that place each
 * resource into the shared, shop, user, analytics or local domain. Every resource starts from
 * createResource, a key-value store with full sync first and difference sync after. The specific
 * create methods then change URLs, key types, sync strategies, refresh ages and model registries.
 * getResources calls each create method once with the same base and bulk URLs, so a subclass
 * changes one resource by overriding its protected create method. The remaining configuration
 * hooks are left empty or return empty values.
 */
package com.pelmeria.android.service.core;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyClientWins;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyNoSync;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.about.About;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.article.Article;
import com.pelmeria.android.resources.article.ArticleDetail;
import com.pelmeria.android.resources.article.ListArticleGroup;
import com.pelmeria.android.resources.article.ConfigArticle;
import com.pelmeria.android.resources.article.SearchArticleGroup;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.SelectedContract;
import com.pelmeria.android.resources.delivery.DeliveryArea;
import com.pelmeria.android.resources.delivery.DeliveryCategory;
import com.pelmeria.android.resources.department.Department;
import com.pelmeria.android.resources.favorites.FavoriteList;
import com.pelmeria.android.resources.home.Home;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.resources.information.Information;
import com.pelmeria.android.resources.lists.ShoppingList;
import com.pelmeria.android.resources.news.NewsEntry;
import com.pelmeria.android.resources.news.NewsGroup;
import com.pelmeria.android.resources.order.DeliveryDetail;
import com.pelmeria.android.resources.order.Order;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.position.ConfigArticlePosition;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.position.StandardArticlePosition;
import com.pelmeria.android.resources.position.TextPosition;
import com.pelmeria.android.resources.price.FreePrice;
import com.pelmeria.android.resources.price.NoPrice;
import com.pelmeria.android.resources.price.OnRequestPrice;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.price.RebatePrice;
import com.pelmeria.android.resources.price.ScalePrice;
import com.pelmeria.android.resources.price.StandardPrice;
import com.pelmeria.android.resources.shop.Currency;
import com.pelmeria.android.resources.shop.Shop;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.resources.store.Store;
import com.pelmeria.android.resources.user.Profile;
import com.pelmeria.android.resources.warehouse.Warehouse;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The base resources of the shop and the domains they are synced into. Resource names are the
 * ResourceId constant names without underscores (the server's resource names); instances keyed by
 * an int id use key type 2, prices and images (keyed with arguments) 3, the user's own data
 * (UUID bytes) 4. Subclasses extend the resource list and replace single resources through the
 * protected create methods.
 */
@Product(productId = CoreServiceConfig.class, path = "commerce")
public class DefaultCoreServiceConfig implements CoreServiceConfig {

    /**
     * Protocol version of the sync requests, stored by AppStart to detect a change after an update.
     */
    protected static final int SYNC_PROTOCOL_VERSION = 1;

    /**
     * Field configuration handed to the serializers; the base configures and removes no field.
     */
    protected FieldConfiguration _fieldConfiguration = new FieldConfiguration() {
        @Override
        public short getFieldType(short key) {
            // Returns -1 for every key, so the base declares no field type of its own.
            return -1;
        }

        @Override
        public boolean isFieldRemoved(short key) {
            // No field is ever reported as removed, so the serializers keep every field.
            return false;
        }
    };

    @Override
    public int getTenantId() {
        // Read from the app's integer config on every call, not cached.
        return App.getInstance().getConfigInt(R.integer.tenantId);
    }

    @Override
    public int getSyncProtocolVersion() {
        return SYNC_PROTOCOL_VERSION;
    }

    /**
     * The core creates the auto-sync configurations itself; the app hands none of its own. A user
     * domain is only auto-synced when shouldEnableUserAutoSyncForDomainKey allows it, which the
     * core reads from the registered user domain.
     */
    @Override
    public List<AutoSyncConfig> getAutoSyncConfigs(DomainKey domainId, DomainKey localeId, DomainKey deviceId, DomainKey userId) {
        // A new empty mutable list on every call, so a caller may add to it without affecting
        // later calls.
        return new ArrayList<>();
    }

    /**
     * Whether the user domain with this key is synced automatically: any logged-in user's domain.
     */
    protected boolean shouldEnableUserAutoSyncForDomainKey(DomainKey domainKey) {
        // True for any non-null key and false only when there is no key; a subclass overrides this
        // to restrict auto-sync.
        return domainKey != null;
    }

    @Override
    public List<Resource> getResources(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Each create method is called exactly once here; a resource added to this list is placed
        // in a domain only through the id arrays below, so change both together.
        List<Resource> resources = new ArrayList<>();

        // shared domain
        resources.add(createShopConfigurationsResource(baseUrl, bulkUrl));

        // shop domain
        resources.add(createShopResource(baseUrl, bulkUrl));
        resources.add(createArticleResource(baseUrl, bulkUrl));
        resources.add(createPriceResource(baseUrl, bulkUrl));
        resources.add(createStockResource(baseUrl, bulkUrl));
        resources.add(createDepartmentResource(baseUrl, bulkUrl));
        resources.add(createArticleDetailResource(baseUrl, bulkUrl));
        resources.add(createWarehouseResource(baseUrl, bulkUrl));
        resources.add(createStoreResource(baseUrl, bulkUrl));
        resources.add(createCurrencyResource(baseUrl, bulkUrl));
        // IMAGE and ICON share the image setup and differ only in id, name and model class; both
        // get the base URL.
        resources.add(createImageResource(ResourceId.IMAGE, "IMAGE", com.pelmeria.android.model.shop.image.Image.class, baseUrl));
        resources.add(createImageResource(ResourceId.ICON, "ICON", com.pelmeria.android.model.shop.icon.Icon.class, baseUrl));
        resources.add(createInformationResource(baseUrl, bulkUrl));
        resources.add(createAboutResource(baseUrl, bulkUrl));
        resources.add(createNewsGroupResource(baseUrl, bulkUrl));
        resources.add(createNewsEntryResource(baseUrl, bulkUrl));
        resources.add(createHomeResource(baseUrl, bulkUrl));
        resources.add(createArticleGroupResource(baseUrl, bulkUrl));
        resources.add(createSearchArticleGroupResource(baseUrl, bulkUrl));
        resources.add(createDeliveryAreaResource(baseUrl, bulkUrl));
        resources.add(createDeliveryCategoryResource(baseUrl, bulkUrl));
        resources.add(createIndexMetaResource(baseUrl, bulkUrl));
        resources.add(createPaperCatalogInfoResource(baseUrl, bulkUrl));
        resources.add(createPaperCatalogResource(baseUrl, bulkUrl));

        // user domain
        resources.add(createProfileResource(baseUrl, bulkUrl));
        resources.add(createBasketPositionResource(baseUrl, bulkUrl));
        resources.add(createListResource(baseUrl, bulkUrl));
        resources.add(createOrderResource(baseUrl, bulkUrl));
        resources.add(createAddressResource(baseUrl, bulkUrl));
        resources.add(createFavoriteListResource(baseUrl, bulkUrl));
        resources.add(createDeliveryDetailResource(baseUrl, bulkUrl));
        resources.add(createOrderDetailResource(baseUrl, bulkUrl));
        resources.add(createNetPriceResource(baseUrl, bulkUrl));
        // The bookmark list takes its resource and model classes from the paper-catalog packages
        // and gets the user-data setup of createUserResource.
        resources.add(createUserResource(ResourceId.CATALOG_BOOKMARK_LIST, "CATALOGBOOKMARKLIST",
                com.pelmeria.android.papercatalog.resources.CatalogBookmarkList.class,
                com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList.class));

        // analytics domain
        resources.add(createAnalyticsResource(ResourceId.ANALYTICS_MESSAGE, "ANALYTICSMESSAGE", AnalyticsMessage.class));
        // Analytics resources are built without a model class and keyed by Ident.TYPE_INT32.
        resources.add(createAnalyticsResource(ResourceId.ANALYTICS_METADATA, "ANALYTICSMETADATA", TrackMetaData.class));

        // local domain
        resources.add(createContractResource(baseUrl, bulkUrl));
        resources.add(createSelectedContractResource(baseUrl, bulkUrl));
        // A null base URL makes createImageResource skip setUrl for the cached and external image
        // resources.
        resources.add(createImageResource(ResourceId.CACHED_IMAGE, "CACHEDIMAGE", com.pelmeria.android.model.shop.image.Image.class, null));
        resources.add(createImageResource(ResourceId.EXTERNAL_IMAGE, "EXTERNALIMAGE", com.pelmeria.android.model.shop.image.Image.class, null));

        return resources;
    }

    @Override
    public void overrideClasses(OverrideClassRegistry registry) {
        // The base uses its own classes.
    }

    @Override
    public void registerSubTypes(MultiTypeSubclassRegistry registry) {
        // The base subtypes are listed by the @PolymorphicObject annotations of their base classes.
    }

    @Override
    public int[] getSharedDomainResourceIds() {
        // The shared domain holds only the shop configurations, which are also the only resource
        // given a URL before any other.
        return new int[] {ResourceId.SHOP_CONFIGURATIONS};
    }

    @Override
    public int[] getShopDomainResourceIds() {
        // Price, stock, image, icon and the two article-group resources are built in getResources
        // but are not among these ids.
        return new int[] {ResourceId.SHOP, ResourceId.ARTICLE, ResourceId.ARTICLE_DETAIL, ResourceId.DEPARTMENT,
                ResourceId.WAREHOUSE, ResourceId.STORE, ResourceId.CURRENCY, ResourceId.INFORMATION, ResourceId.ABOUT,
                ResourceId.NEWS_GROUP, ResourceId.NEWS_ENTRY, ResourceId.HOME, ResourceId.DELIVERY_AREA,
                ResourceId.DELIVERY_CATEGORY, ResourceId.INDEX_META, ResourceId.PAPER_CATALOG, ResourceId.PAPER_CATALOG_INFO};
    }

    @Override
    public int[] getUserDomainResourceIds() {
        return new int[] {ResourceId.PROFILE, ResourceId.BASKET_POSITION, ResourceId.LIST, ResourceId.ORDER,
                ResourceId.ADDRESS, ResourceId.FAVORITE_LIST, ResourceId.DELIVERY_DETAIL, ResourceId.ORDER_DETAIL,
                ResourceId.NET_PRICE, ResourceId.CATALOG_BOOKMARK_LIST};
    }

    @Override
    public int[] getAnalyticsDomainResourceIds() {
        return new int[] {ResourceId.ANALYTICS_MESSAGE, ResourceId.ANALYTICS_METADATA};
    }

    @Override
    public int[] getLocalDomainResourceIds() {
        // Both contract resources sit here beside the two URL-less image resources; their NoSync
        // strategies keep them out of the sync passes.
        return new int[] {ResourceId.EXTERNAL_IMAGE, ResourceId.CACHED_IMAGE, ResourceId.CONTRACT, ResourceId.SELECTED_CONTRACT};
    }

    @Override
    public int[] getSharedIndexIds() {
        return new int[0];
    }

    /**
     * The attribute search index of the shop's articles (CoreService.getAttributeMetaMap(1)).
     */
    @Override
    public int[] getShopDomainIndexIds() {
        return new int[] {1};
    }

    @Override
    public int[] getUserDomainIndexIds() {
        return new int[0];
    }

    @Override
    public void configureUserDomain(Domain domainConfig) {
    }

    @Override
    public void configureShopDomain(Domain domainConfig) {
    }

    @Override
    public void configureSharedDomain(Domain domainConfig) {
    }

    @Override
    public void configureAnalyticsDomain(Domain domainConfig) {
    }

    @Override
    public void configureLocalDomain(Domain domainConfig) {
    }

    /**
     * The user's own data goes to the server only on the sync that the user starts.
     */
    @Override
    public boolean isUserBidiSyncEnabled() {
        return false;
    }

    //
    // Resources
    //

    /**
     * A key-value resource synced fully on the first sync and by differences afterwards.
     */
    protected Resource createResource(int resourceId, String name, int keyType, Class<?> resourceClass, Class<?> modelClass)
            throws ConfigurationException {
        // Every resource built here uses the KV store type with a null second argument.
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(resourceId, name, storageDescriptor, keyType, resourceClass, _fieldConfiguration);
        // A null model class leaves the model class unset, for resources read without a model or
        // given one later through a registry.
        if (modelClass != null) {
            resource.setModelClass(modelClass);
        }
        // These defaults apply to every resource; the specific create methods override them by
        // calling the same setters again afterwards, and the later call wins.
        resource.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        resource.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return resource;
    }

    /**
     * A resource of the user's own data: kept in both directions, the server's state winning.
     */
    protected Resource createUserResource(int resourceId, String name, Class<?> resourceClass, Class<?> modelClass)
            throws ConfigurationException {
        // Keyed by byte-array idents; the Full/Diff defaults from createResource are then replaced
        // by server-wins for both phases.
        Resource resource = createResource(resourceId, name, Ident.TYPE_BYTE_ARRAY, resourceClass, modelClass);
        resource.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        resource.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return resource;
    }

    /**
     * A resource of the analytics domain: the hits stored on the device go up with the domain's
     * sync, the device's copy winning.
     */
    protected Resource createAnalyticsResource(int resourceId, String name, Class<?> resourceClass)
            throws ConfigurationException {
        // Keyed by Ident.TYPE_INT32 with no model class; client-wins replaces the Full/Diff
        // defaults for both phases.
        Resource resource = createResource(resourceId, name, Ident.TYPE_INT32, resourceClass, null);
        resource.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        resource.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        return resource;
    }

    protected Resource createShopConfigurationsResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Gets only a base URL, no bulk URL.
        Resource resource = createResource(ResourceId.SHOP_CONFIGURATIONS, "SHOPCONFIGURATIONS", Ident.TYPE_INT32,
                ShopConfigurationList.class, com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList.class);
        // Loaded before any sync, to choose the shop.
        resource.setUrl(baseUrl);
        return resource;
    }

    protected Resource createShopResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.SHOP, "SHOP", Ident.TYPE_INT32, Shop.class, com.pelmeria.android.model.shop.Shop.class);
    }

    protected Resource createArticleResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.ARTICLE, "ARTICLE", Ident.TYPE_INT32, Article.class, com.pelmeria.android.model.shop.article.Article.class);
        // The registry maps each article model subclass to its resource subclass, so standard and
        // config articles are given their own model types instead of the base Article model.
        Resource.ModelRegistry registry = resource.getModelRegistry();
        registry.registerModelClass(com.pelmeria.android.model.shop.article.StandardArticle.class, StandardArticle.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.article.ConfigArticle.class, ConfigArticle.class);
        resource.setUrl(baseUrl);
        // Articles get both the base and the bulk URL; shop resources built without setUrl calls
        // get no URL at all.
        resource.setBulkUrl(bulkUrl);
        return resource;
    }

    /**
     * Prices are not synced: they are loaded when shown (keyed by article with the price
     * arguments) and kept for 30 minutes.
     */
    protected Resource createPriceResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Delegates to the private overload, which fixes key type, registry, refresh age and sync
        // strategies; this overload only adds the URLs.
        Resource resource = createPriceResource(ResourceId.PRICE, "PRICE");
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        return resource;
    }

    protected Resource createNetPriceResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createPriceResource(ResourceId.NET_PRICE, "NETPRICE");
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        return resource;
    }

    private Resource createPriceResource(int resourceId, String name) throws ConfigurationException {
        // Ident.TYPE_INT32_ARGS keys a price by id plus arguments, the same key type the image
        // resources use.
        Resource resource = createResource(resourceId, name, Ident.TYPE_INT32_ARGS, Price.class,
                com.pelmeria.android.model.shop.price.Price.class);
        Resource.ModelRegistry registry = resource.getModelRegistry();
        registry.registerModelClass(com.pelmeria.android.model.shop.price.StandardPrice.class, StandardPrice.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.price.RebatePrice.class, RebatePrice.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.price.ScalePrice.class, ScalePrice.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.price.FreePrice.class, FreePrice.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.price.NoPrice.class, NoPrice.class);
        registry.registerModelClass(com.pelmeria.android.model.shop.price.OnRequestPrice.class, OnRequestPrice.class);
        // 1800 is the same refresh age set on stock, delivery detail and order detail.
        resource.setRefreshAge(1800);
        // Null strategies replace the Full/Diff defaults, so neither sync phase handles prices.
        resource.setInitSyncStrategy(null);
        resource.setUpdateSyncStrategy(null);
        return resource;
    }

    protected Resource createStockResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.STOCK, "STOCK", Ident.TYPE_INT32, Stock.class,
                com.pelmeria.android.model.shop.stock.Stock.class);
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        // Stock keeps the default Full/Diff sync and additionally gets a refresh age.
        resource.setRefreshAge(1800);
        return resource;
    }

    protected Resource createDepartmentResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.DEPARTMENT, "DEPARTMENT", Ident.TYPE_INT32, Department.class,
                com.pelmeria.android.model.shop.department.Department.class);
    }

    protected Resource createArticleDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.ARTICLE_DETAIL, "ARTICLEDETAIL", Ident.TYPE_INT32, ArticleDetail.class,
                com.pelmeria.android.model.shop.articledetail.ArticleDetail.class);
        resource.setUrl(baseUrl);
        return resource;
    }

    protected Resource createWarehouseResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.WAREHOUSE, "WAREHOUSE", Ident.TYPE_INT32, Warehouse.class,
                com.pelmeria.android.model.shop.warehouse.Warehouse.class);
    }

    protected Resource createStoreResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.STORE, "STORE", Ident.TYPE_INT32, Store.class,
                com.pelmeria.android.model.shop.store.Store.class);
    }

    protected Resource createCurrencyResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.CURRENCY, "CURRENCY", Ident.TYPE_INT32, Currency.class,
                com.pelmeria.android.model.shop.currency.Currency.class);
    }

    /**
     * Images are loaded per size variant when shown, never synced.
     */
    protected Resource createImageResource(int resourceId, String name, Class<?> modelClass, String baseUrl)
            throws ConfigurationException {
        // The resource class is always Image; only id, name, model class and URL vary across
        // IMAGE, ICON, CACHEDIMAGE and EXTERNALIMAGE.
        Resource resource = createResource(resourceId, name, Ident.TYPE_INT32_ARGS, Image.class, modelClass);
        resource.setInitSyncStrategy(null);
        resource.setUpdateSyncStrategy(null);
        // A null base URL means setUrl is not called at all.
        if (baseUrl != null) {
            resource.setUrl(baseUrl);
        }
        return resource;
    }

    protected Resource createInformationResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.INFORMATION, "INFORMATION", Ident.TYPE_INT32, Information.class,
                com.pelmeria.android.model.shop.information.Information.class);
    }

    protected Resource createAboutResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.ABOUT, "ABOUT", Ident.TYPE_INT32, About.class,
                com.pelmeria.android.model.shop.about.About.class);
    }

    protected Resource createNewsGroupResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.NEWS_GROUP, "NEWSGROUP", Ident.TYPE_INT32, NewsGroup.class,
                com.pelmeria.android.model.shop.news.NewsGroup.class);
    }

    protected Resource createNewsEntryResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.NEWS_ENTRY, "NEWSENTRY", Ident.TYPE_INT32, NewsEntry.class,
                com.pelmeria.android.model.shop.news.NewsEntry.class);
    }

    protected Resource createHomeResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The overload takes the model class first and the resource class second, the reverse of
        // createResource's order, and lets a subclass swap both while keeping id, name and key
        // type.
        return createHomeResource(com.pelmeria.android.model.shop.home.Home.class, Home.class);
    }

    protected Resource createHomeResource(Class<?> modelClass, Class<?> resourceClass) throws ConfigurationException {
        return createResource(ResourceId.HOME, "HOME", Ident.TYPE_INT32, resourceClass, modelClass);
    }

    protected Resource createArticleGroupResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.LIST_ARTICLE_GROUP, "LISTARTICLEGROUP", Ident.TYPE_INT32, ListArticleGroup.class,
                com.pelmeria.android.model.shop.article.ListArticleGroup.class);
        resource.setUrl(baseUrl);
        // Null strategies take the list article groups out of both sync phases; they are reached
        // only through the URL.
        resource.setInitSyncStrategy(null);
        resource.setUpdateSyncStrategy(null);
        return resource;
    }

    protected Resource createSearchArticleGroupResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The only resource keyed by Ident.TYPE_STRING; like the list article group it has a URL
        // and no sync strategies.
        Resource resource = createResource(ResourceId.SEARCH_ARTICLE_GROUP, "SEARCHARTICLEGROUP", Ident.TYPE_STRING,
                SearchArticleGroup.class, com.pelmeria.android.model.shop.article.SearchArticleGroup.class);
        resource.setUrl(baseUrl);
        resource.setInitSyncStrategy(null);
        resource.setUpdateSyncStrategy(null);
        return resource;
    }

    protected Resource createDeliveryAreaResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.DELIVERY_AREA, "DELIVERYAREA", Ident.TYPE_INT32, DeliveryArea.class,
                com.pelmeria.android.model.shop.delivery.DeliveryArea.class);
    }

    protected Resource createDeliveryCategoryResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.DELIVERY_CATEGORY, "DELIVERYCATEGORY", Ident.TYPE_INT32, DeliveryCategory.class,
                com.pelmeria.android.model.shop.delivery.DeliveryCategory.class);
    }

    /**
     * The attribute meta of the shop's search index, read by the AttributeMetaLoader (no model).
     */
    protected Resource createIndexMetaResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // No model class is given, so the attribute meta is read directly rather than through a
        // model.
        return createResource(ResourceId.INDEX_META, "INDEXMETA", Ident.TYPE_INT32, AttributeMeta.class, null);
    }

    protected Resource createPaperCatalogInfoResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createResource(ResourceId.PAPER_CATALOG_INFO, "PAPERCATALOGINFO", Ident.TYPE_INT32,
                com.pelmeria.android.papercatalog.resources.PaperCatalogInfo.class,
                com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo.class);
    }

    /**
     * The catalog archive is downloaded from the resource URL when a catalog is opened.
     */
    protected Resource createPaperCatalogResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.PAPER_CATALOG, "PAPERCATALOG", Ident.TYPE_INT32,
                com.pelmeria.android.papercatalog.resources.PaperCatalog.class,
                com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog.class);
        // Only the catalog gets the base URL; the catalog info resource above gets none.
        resource.setUrl(baseUrl);
        return resource;
    }

    protected Resource createProfileResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built with createResource rather than createUserResource, so the profile keeps
        // Ident.TYPE_INT32 keys and the Full/Diff defaults.
        return createResource(ResourceId.PROFILE, "PROFILE", Ident.TYPE_INT32, Profile.class,
                com.pelmeria.android.model.user.Profile.class);
    }

    /**
     * Basket positions are created on the device, so they are sent up whenever modified.
     */
    protected Resource createBasketPositionResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built without a model class; the position models come only from the registry set next.
        Resource resource = createUserResource(ResourceId.BASKET_POSITION, "BASKETPOSITION", Position.class, null);
        resource.setModelRegistry(getPositionModelRegistry());
        // Only the initial sync is switched to client-wins; updates keep the server-wins strategy
        // from createUserResource.
        resource.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        return resource;
    }

    protected Resource createListResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createUserResource(ResourceId.LIST, "LIST", ShoppingList.class, null);
        // The position registry is set first and the list's own model class after it, so the
        // resource gets both.
        resource.setModelRegistry(getPositionModelRegistry());
        resource.setModelClass(com.pelmeria.android.model.user.shoppinglist.ShoppingList.class);
        return resource;
    }

    /**
     * Orders are written by the server only (a placed order arrives with the next sync).
     */
    protected Resource createOrderResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.ORDER, "ORDER", Ident.TYPE_INT32, Order.class,
                com.pelmeria.android.model.user.order.Order.class);
        // With bidi sync DISABLED and server-wins for both phases, orders are taken from the
        // server and never sent up.
        resource.setBidiSyncMode(BidiSyncMode.DISABLED);
        resource.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        // Orders are kept in descending insertion order.
        resource.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        return resource;
    }

    protected Resource createAddressResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createUserResource(ResourceId.ADDRESS, "ADDRESS", Address.class,
                com.pelmeria.android.model.user.address.Address.class);
    }

    protected Resource createFavoriteListResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createUserResource(ResourceId.FAVORITE_LIST, "FAVORITELIST", FavoriteList.class, null);
        resource.setModelRegistry(getPositionModelRegistry());
        resource.setModelClass(com.pelmeria.android.model.user.favoritelist.FavoriteList.class);
        return resource;
    }

    protected Resource createDeliveryDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Uses createResource with byte-array keys, so delivery details keep the Full/Diff
        // defaults, and they also get a URL and the 1800 refresh age.
        Resource resource = createResource(ResourceId.DELIVERY_DETAIL, "DELIVERYDETAIL", Ident.TYPE_BYTE_ARRAY, DeliveryDetail.class,
                com.pelmeria.android.model.user.order.DeliveryDetail.class);
        resource.setUrl(baseUrl);
        resource.setRefreshAge(1800);
        return resource;
    }

    protected Resource createOrderDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // Built without createResource, so none of its Full/Diff strategies are set on order
        // details.
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(ResourceId.ORDER_DETAIL, "ORDERDETAIL", storageDescriptor, Ident.TYPE_INT32,
                OrderDetail.class, _fieldConfiguration);
        resource.setModelRegistry(getPositionModelRegistry());
        resource.setModelClass(com.pelmeria.android.model.user.order.OrderDetail.class);
        resource.setUrl(baseUrl);
        resource.setRefreshAge(1800);
        return resource;
    }

    protected Resource createContractResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.CONTRACT, "CONTRACT", Ident.TYPE_INT32, Contract.class,
                com.pelmeria.android.model.user.contract.Contract.class);
        // NoSync for both phases keeps contracts out of the sync; the key type is
        // Ident.TYPE_INT32.
        resource.setInitSyncStrategy(BidiSyncStrategyNoSync.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyNoSync.getStrategy());
        return resource;
    }

    protected Resource createSelectedContractResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = createResource(ResourceId.SELECTED_CONTRACT, "SELECTEDCONTRACT", Ident.TYPE_INT32, SelectedContract.class,
                com.pelmeria.android.model.user.contract.SelectedContract.class);
        // Same NoSync setup as the contract resource, for the selected contract.
        resource.setInitSyncStrategy(BidiSyncStrategyNoSync.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyNoSync.getStrategy());
        return resource;
    }

    /**
     * The models of the position kinds, shared by the resources that hold positions (basket,
     * lists, order details).
     */
    protected Resource.ModelRegistry getPositionModelRegistry() {
        // A new registry on every call, so each resource that holds positions gets its own
        // instance with the same three mappings.
        Resource.ModelRegistry registry = new Resource.ModelRegistry();
        registry.registerModelClass(com.pelmeria.android.model.user.position.StandardArticlePosition.class, StandardArticlePosition.class);
        registry.registerModelClass(com.pelmeria.android.model.user.position.ConfigArticlePosition.class, ConfigArticlePosition.class);
        registry.registerModelClass(com.pelmeria.android.model.user.position.TextPosition.class, TextPosition.class);
        return registry;
    }
}
