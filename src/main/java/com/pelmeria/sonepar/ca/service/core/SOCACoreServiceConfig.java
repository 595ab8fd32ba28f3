/*
 * Customizes the default core service configuration for the commerce/wholesale/ca product. It
 * lists which resource ids live in the shop, local and user domains, and appends nine extra
 * Resource definitions to the base list. It also swaps base field and model classes for product
 * subclasses, registers extra subtypes, and holds back auto sync until the user domain key has a
 * qualifier. The create helpers each build one Resource with its storage descriptor, model class
 * and sync strategies. getPositionModelRegistry is shared by the list-like resources so their
 * positions can hold OrderedArticlePosition entries.
 */
package com.pelmeria.sonepar.ca.service.core;

import com.pelmeria.android.App;
import com.pelmeria.android.component.checkout.model.CheckoutDataFields;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyClientWins;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyNoSync;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.order.OrderDetailFields;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.shop.ShopFields;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.core.DefaultCoreServiceConfig;
import com.pelmeria.android.service.login.remoting.RPCLoginResultFields;
import com.pelmeria.sonepar.ca.component.checkout.model.SOCACheckoutDataFields;
import com.pelmeria.sonepar.ca.model.approvalorder.SOCAShoppingList;
import com.pelmeria.sonepar.ca.resources.CAAccount;
import com.pelmeria.sonepar.ca.resources.RecommendationArticles;
import com.pelmeria.sonepar.ca.resources.ReelQuantity;
import com.pelmeria.sonepar.ca.resources.SOCAResourceId;
import com.pelmeria.sonepar.ca.resources.SOCAStandardArticleFields;
import com.pelmeria.sonepar.ca.resources.UserArticleLabel;
import com.pelmeria.sonepar.ca.resources.address.SOCAAddressFields;
import com.pelmeria.sonepar.ca.resources.order.SOCAOrderDetailFields;
import com.pelmeria.sonepar.ca.resources.order.SOCAOrderFields;
import com.pelmeria.sonepar.ca.resources.position.OrderedArticlePosition;
import com.pelmeria.sonepar.ca.resources.position.SOCAPositionFields;
import com.pelmeria.sonepar.ca.resources.quote.Quote;
import com.pelmeria.sonepar.ca.resources.quote.QuoteDetail;
import com.pelmeria.sonepar.ca.resources.shop.SOCAShopFields;
import com.pelmeria.sonepar.ca.service.login.rpc.InvalidAccountException;
import com.pelmeria.sonepar.ca.service.login.rpc.SOCALoginResultFields;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.model.shop.home.WHHome;

import java.util.Collections;
import java.util.List;

@Product(productId = CoreServiceConfig.class, path = "commerce/wholesale/ca")
public class SOCACoreServiceConfig extends DefaultCoreServiceConfig {

    /**
     * Returns a fixed array without consulting super, so this list alone defines the shop-domain
     * ids for this configuration; a resource id dropped here leaves the shop domain.
     */
    @Override
    public int[] getShopDomainResourceIds() {
        return new int[] {ResourceId.ABOUT, ResourceId.ARTICLE, ResourceId.ARTICLE_DETAIL, ResourceId.CURRENCY,
                ResourceId.DELIVERY_AREA, ResourceId.DELIVERY_CATEGORY, ResourceId.DEPARTMENT, ResourceId.HOME,
                ResourceId.INDEX_META, ResourceId.INFORMATION, ResourceId.NEWS_ENTRY, ResourceId.NEWS_GROUP,
                ResourceId.SHOP, ResourceId.STORE, ResourceId.WAREHOUSE, ResourceId.PAPER_CATALOG,
                ResourceId.PAPER_CATALOG_INFO};
    }

    /**
     * Built without super, like the shop list; ACCOUNT appears here and not in the user list, so
     * the resource from createAccount is kept under the local domain key.
     */
    @Override
    public int[] getLocalDomainResourceIds() {
        // Local-domain resource ids, including the ACCOUNT resource created below.
        return new int[] {ResourceId.EXTERNAL_IMAGE, ResourceId.CACHED_IMAGE, ResourceId.CONTRACT,
                ResourceId.SELECTED_CONTRACT, SOCAResourceId.ACCOUNT};
    }

    /**
     * The eight SOCAResourceId entries are exactly the resources appended in getResources other
     * than ACCOUNT, so a new resource added there also needs an id in one of these domain lists.
     */
    @Override
    public int[] getUserDomainResourceIds() {
        // User-domain resource ids, including the SOCAResourceId resources created in this class.
        return new int[] {ResourceId.PROFILE, ResourceId.BASKET_POSITION, ResourceId.LIST, ResourceId.ORDER,
                ResourceId.ADDRESS, ResourceId.CATALOG_BOOKMARK_LIST, ResourceId.DELIVERY_DETAIL, ResourceId.ORDER_DETAIL,
                ResourceId.NET_PRICE, SOCAResourceId.LIVESTOCK, SOCAResourceId.ORDERED_ARTICLES,
                SOCAResourceId.RECOMMENDATION_ARTICLES, SOCAResourceId.REEL_QUANTITY, SOCAResourceId.USER_ARTICLE_LABEL,
                SOCAResourceId.APPROVAL_ORDER, SOCAResourceId.QUOTE, SOCAResourceId.QUOTE_DETAIL};
    }

    /**
     * Starts from the base resource list and appends the nine product resources after it. Calling
     * add on the list from super requires that list to be mutable. A ConfigurationException from
     * any create helper propagates and no list is returned.
     */
    @Override
    public List<Resource> getResources(String baseUrl, String bulkUrl) throws ConfigurationException {
        List<Resource> resources = super.getResources(baseUrl, bulkUrl);

        resources.add(createLiveStockResource(baseUrl, bulkUrl));
        resources.add(createUserArticleLabel(baseUrl, bulkUrl));
        resources.add(createRecommendationArticles(baseUrl, bulkUrl));
        resources.add(createReelQuantity(baseUrl, bulkUrl));
        resources.add(createOrderedArticles(baseUrl, bulkUrl));
        resources.add(createAccount(baseUrl, bulkUrl));
        resources.add(createApprovalOrderResource(baseUrl, bulkUrl));
        resources.add(createQuoteResource(baseUrl, bulkUrl));
        resources.add(createQuoteDetailResource(baseUrl, bulkUrl));

        return resources;
    }

    /**
     * super runs first so the base overrides stay in place. The nine mappings below then
     * substitute product subclasses. For example, ShopFields becomes SOCAShopFields so shop data
     * can carry _anonymousWarehouseId, and the ShoppingList model used by ORDEREDARTICLES and
     * APPROVALORDER becomes SOCAShoppingList.
     */
    @Override
    public void overrideClasses(OverrideClassRegistry classRegistry) {
        super.overrideClasses(classRegistry);

        classRegistry.setOverrideClass(AddressFields.class, SOCAAddressFields.class);
        classRegistry.setOverrideClass(RPCLoginResultFields.class, SOCALoginResultFields.class);
        classRegistry.setOverrideClass(ShopFields.class, SOCAShopFields.class);
        classRegistry.setOverrideClass(StandardArticleFields.class, SOCAStandardArticleFields.class);
        classRegistry.setOverrideClass(OrderFields.class, SOCAOrderFields.class);
        classRegistry.setOverrideClass(OrderDetailFields.class, SOCAOrderDetailFields.class);
        classRegistry.setOverrideClass(ShoppingList.class, SOCAShoppingList.class);
        classRegistry.setOverrideClass(CheckoutDataFields.class, SOCACheckoutDataFields.class);
        classRegistry.setOverrideClass(PositionFields.class, SOCAPositionFields.class);
    }

    /**
     * Registers OrderedArticlePosition as a Position subtype, matching the model mapping added in
     * getPositionModelRegistry. It also registers InvalidAccountException as an
     * RPCBusinessException subtype, alongside the base registrations from super.
     */
    @Override
    public void registerSubTypes(MultiTypeSubclassRegistry registry) {
        super.registerSubTypes(registry);

        registry.addSubclass(Position.class, OrderedArticlePosition.class);
        registry.addSubclass(RPCBusinessException.class, InvalidAccountException.class);
    }

    /**
     * The empty list suppresses auto sync for every domain, not just the user one. Example: app
     * started, user logged in, userDomainKey present with a null qualifier gives no configs. If
     * any of these conditions fails, for instance a null userDomainKey or a logged-out user, the
     * call falls through to super.
     */
    @Override
    public List<AutoSyncConfig> getAutoSyncConfigs(DomainKey shopDomainKey, DomainKey localDomainKey, DomainKey companyDomainKey, DomainKey userDomainKey) {
        App app = App.getInstance();
        // No auto sync while a logged-in user's domain key has no qualifier yet
        if (CoreService.isStarted("AppStart")
                && app.getLoginService().isLoggedIn()
                && userDomainKey != null
                && userDomainKey.getDomainQualifier() == null) {

            return Collections.emptyList();
        }

        return super.getAutoSyncConfigs(shopDomainKey, localDomainKey, companyDomainKey, userDomainKey);
    }

    /**
     * Enables user auto sync only for a non-null key with a non-null qualifier; a null key or a
     * null qualifier gives false. This is the same qualifier condition that getAutoSyncConfigs
     * uses.
     */
    @Override
    protected boolean shouldEnableUserAutoSyncForDomainKey(DomainKey domainKey) {
        if (domainKey != null
                && domainKey.getDomainQualifier() != null) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Ignores both URLs and uses the two-class overload of createHomeResource, pairing the WHHome
     * model class with the WHHome resource class.
     */
    @Override
    protected Resource createHomeResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        return createHomeResource(WHHome.class, com.pelmeria.wholesale.resources.WHHome.class);
    }

    /**
     * Keeps the base list resource and only sets descending insertion order, the same ordering
     * given to APPROVALORDER below.
     */
    @Override
    protected Resource createListResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        Resource resource = super.createListResource(baseUrl, bulkUrl);
        resource.setMaintainInsertionOrder(InsertionOrder.DESCENDING);

        return resource;
    }

    /**
     * Adds to the registry from super, pairing the model-side OrderedArticlePosition with the
     * resource-side one. ORDERDETAIL, ORDEREDARTICLES and APPROVALORDER each take their registry
     * from this method.
     */
    @Override
    protected Resource.ModelRegistry getPositionModelRegistry() {
        Resource.ModelRegistry result = super.getPositionModelRegistry();
        result.registerModelClass(com.pelmeria.sonepar.ca.model.user.position.OrderedArticlePosition.class, OrderedArticlePosition.class);

        return result;
    }

    /**
     * Ignores both URLs and sets none on the resource. It uses full sync on init and diff sync on
     * update. LIVESTOCK below shares the Stock classes but sets URLs instead of sync strategies.
     */
    @Override
    protected Resource createStockResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(ResourceId.STOCK, "STOCK", storageDescriptor, Ident.TYPE_INT32, Stock.class);
        resource.setModelClass(com.pelmeria.android.model.shop.stock.Stock.class);
        resource.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        resource.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());

        return resource;
    }

    @Override
    protected Resource createOrderDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The four-argument descriptor passes 16 and 262144 (1024 * 256). ORDEREDARTICLES passes
        // 256 and 1048576; the other resources use the two-argument form.
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null, 16, 1024 * 256);
        // Uses a byte-array ident, unlike the int32 STOCK, and passes the inherited
        // _fieldConfiguration so the order detail fields follow the overridden field classes.
        Resource result = new Resource(ResourceId.ORDER_DETAIL, "ORDERDETAIL", storageDescriptor, Ident.TYPE_BYTE_ARRAY, OrderDetail.class, _fieldConfiguration);
        result.setModelRegistry(getPositionModelRegistry());
        result.setModelClass(com.pelmeria.android.model.user.order.OrderDetail.class);
        result.setUrl(baseUrl);
        // Refresh age 1800, the same value as LIVESTOCK; RECOMMENDATIONARTICLES and REELQUANTITY
        // use 7200, four times as long.
        result.setRefreshAge(1800);
        return result;
    }

    /**
     * Shares the Stock resource and model classes with STOCK but gets its own id, both URLs and
     * refresh age 1800.
     */
    protected Resource createLiveStockResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.LIVESTOCK, "LIVESTOCK", storageDescriptor, Ident.TYPE_INT32, Stock.class);
        resource.setModelClass(com.pelmeria.android.model.shop.stock.Stock.class);
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        resource.setRefreshAge(1800);
        // Both sync strategies are cleared explicitly, so this resource has no init or update
        // strategy even if Resource sets one by default.
        resource.setInitSyncStrategy(null);
        resource.setUpdateSyncStrategy(null);

        return resource;
    }

    /**
     * Int32-keyed KV resource with both URLs and refresh age 7200. No sync strategy is set, so it
     * keeps whatever the Resource constructor provides.
     */
    protected Resource createRecommendationArticles(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.RECOMMENDATION_ARTICLES, "RECOMMENDATIONARTICLES", storageDescriptor, Ident.TYPE_INT32, RecommendationArticles.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.RecommendationArticles.class);
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        resource.setRefreshAge(7200);

        return resource;
    }

    /**
     * Built the same way as RECOMMENDATIONARTICLES, with the same two URLs, 7200 refresh age and
     * no explicit sync strategies; only the id, name and classes differ.
     */
    protected Resource createReelQuantity(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.REEL_QUANTITY, "REELQUANTITY", storageDescriptor, Ident.TYPE_INT32, ReelQuantity.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.ReelQuantity.class);
        resource.setUrl(baseUrl);
        resource.setBulkUrl(bulkUrl);
        resource.setRefreshAge(7200);

        return resource;
    }

    /**
     * Sets no URL and syncs both ways when modified. The client version wins on initial sync and
     * the server version wins on later updates.
     */
    protected Resource createUserArticleLabel(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.USER_ARTICLE_LABEL, "USERARTICLELABEL", storageDescriptor, Ident.TYPE_INT32, UserArticleLabel.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.UserArticleLabel.class);
        // WHEN_MODIFIED ties bidirectional sync to local changes; ACCOUNT and APPROVALORDER set
        // DISABLED instead.
        resource.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        resource.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());

        return resource;
    }

    /**
     * Uses the four-argument descriptor with 256 and 1048576 (1024 * 1024). Stored objects use the
     * lists ShoppingList resource class and the model ShoppingList, which overrideClasses maps to
     * SOCAShoppingList. Positions resolve through the shared position registry.
     */
    protected Resource createOrderedArticles(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null, 256, 1024 * 1024);
        Resource resource = new Resource(SOCAResourceId.ORDERED_ARTICLES, "ORDEREDARTICLES", storageDescriptor, Ident.TYPE_INT32, com.pelmeria.android.resources.lists.ShoppingList.class, _fieldConfiguration);
        resource.setModelRegistry(getPositionModelRegistry());
        resource.setModelClass(ShoppingList.class);
        resource.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        // The server wins on both initial and update sync, unlike USERARTICLELABEL, where the
        // client wins on initial sync.
        resource.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());

        return resource;
    }

    /**
     * Sets no URL, disables bidirectional sync and uses no-sync strategies for both phases. It is
     * listed in the local domain rather than the user domain.
     */
    protected Resource createAccount(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.ACCOUNT, "ACCOUNT", storageDescriptor, Ident.TYPE_INT32, CAAccount.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.CAAccount.class);
        resource.setBidiSyncMode(BidiSyncMode.DISABLED);
        resource.setInitSyncStrategy(BidiSyncStrategyNoSync.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyNoSync.getStrategy());

        return resource;
    }

    /**
     * Same classes and registry as ORDEREDARTICLES, but keyed by byte array, with bidirectional
     * sync disabled and descending insertion order like the list resource.
     */
    protected Resource createApprovalOrderResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.APPROVAL_ORDER, "APPROVALORDER", storageDescriptor, Ident.TYPE_BYTE_ARRAY, com.pelmeria.android.resources.lists.ShoppingList.class, _fieldConfiguration);
        resource.setModelRegistry(getPositionModelRegistry());
        resource.setModelClass(ShoppingList.class);
        resource.setBidiSyncMode(BidiSyncMode.DISABLED);
        resource.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setMaintainInsertionOrder(InsertionOrder.DESCENDING);

        return resource;
    }

    /**
     * Byte-array keyed KV resource with no URL. The server wins on both initial and update sync,
     * and no field configuration is passed.
     */
    protected Resource createQuoteResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        StorageDescriptor storageDescriptor = new StorageDescriptor(StoreType.KV, null);
        Resource resource = new Resource(SOCAResourceId.QUOTE, "QUOTE", storageDescriptor, Ident.TYPE_BYTE_ARRAY, Quote.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.quote.Quote.class);
        resource.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        resource.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());

        return resource;
    }

    protected Resource createQuoteDetailResource(String baseUrl, String bulkUrl) throws ConfigurationException {
        // The only resource built here with a null storage descriptor. Only the base URL is set:
        // it has no bulk URL, refresh age, sync strategy or model registry.
        Resource resource = new Resource(SOCAResourceId.QUOTE_DETAIL, "QUOTEDETAIL", null, Ident.TYPE_BYTE_ARRAY, QuoteDetail.class);
        resource.setModelClass(com.pelmeria.sonepar.ca.model.quote.QuoteDetail.class);
        resource.setUrl(baseUrl);

        return resource;
    }
}
