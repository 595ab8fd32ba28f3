package com.pelmeria.android.service.shopselection;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.filter.Filters;
import com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList;
import com.pelmeria.android.resources.DomainType;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A service to perform the user shop selection<br>
 * <br>
 * The service could change shops, i.e. select a new shop, if several shops are available.
 */
public class ShopSelectionService {

    /**
     * Guards against overlapping changes; a changeShop call made while one runs is dropped and its
     * completion is never called.
     */
    private boolean                  _shopChangeInProcess;
    private Listeners<ShopSelectionListener> _listeners;
    private ShopChangeProcess        _shopChangeProcess;
    private ShopConfigurationList    _shopConfigurations;

    /**
     * Completion handler telling the completion of a shop selection operation.
     */
    public interface ShopSelectionCompletion {

        /**
         * Handles a completed shop selection service operation.
         * @param result The result of the shop selection operation.
         */
        void completed(ShopSelectionResult result);
    }

    /**
     * The result of a shop selection operation.
     */
    public enum ShopSelectionResult {
        Changed, NoChanges
    }

    /**
     * Starts the shop selection service.
     * @apiNote This method must be called before any other functionality of the shop selection service.
     */
    public static void startService() {
        Service.INSTANCE.start();
    }

    /**
     * Stops the shop selection service.
     */
    public static void stopService() {
        Service.INSTANCE.stop();
    }

    /**
     * Asynchronously changes the shop.
     * @param completion The completion handler.
     */
    public static void changeShop(ShopSelectionCompletion completion) {
        Service.INSTANCE.changeShopWithCompletion(completion);
    }

    /**
     * Returns the language of the selected shop.
     * @return The language of the selected shop or <code>null</code> if no shop is currently selected.
     */
    public static String getCurrentLanguage() {
        return Service.INSTANCE.getLanguage();
    }

    /**
     * Returns the shop-id of the selected shop.<br>
     * <br>
     * Returns {@link App#NO_SELECTED_SHOPID} if no shop is selected.
     * @return The shop-id.
     */
    public static int getCurrentShopId() {
        return Service.INSTANCE.getShopId();
    }

    /**
     * Returns the name of the selected shop or <code>null</code>.<br>
     * @return The shop name.
     */
    public static String getCurrentShopName() {
        return Service.INSTANCE.getShopName();
    }

    /**
     * Returns the number of shops the user can choose from.
     * @return The number of shops.
     */
    public static int getNumberOfShops() {
        return Service.INSTANCE.getShopCount();
    }

    /**
     * Returns the available private shop configurations.
     *
     * @return a list of shop configurations
     */
    public static List<ShopConfiguration> getAvailableShopConfigurations() {
        return Service.INSTANCE.getShopConfigurations();
    }

    @Deprecated
    public static void addShopSelectionListener(ShopSelectionListener listener) {
        Service.INSTANCE.addListener(listener);
    }

    @Deprecated
    public static void removeShopSelectionListener(ShopSelectionListener listener) {
        Service.INSTANCE.removeListener(listener);
    }

    /**
     * Holder class; the singleton is created on first use of the static API.
     */
    private static class Service {

        private static ShopSelectionService INSTANCE = new ShopSelectionService();
    }

    private void start() {
        App app = App.getInstance();
        _shopChangeProcess = Factory.instance.create(ShopChangeProcess.class, app.getApplicationContext());
        _listeners = new Listeners<>();
        // Loaded once in start(); stop() keeps it, and calls made before start() hit a null model.
        _shopConfigurations = app.getResourceModelManager().getModel(ResourceId.SHOP_CONFIGURATIONS, Ident32.zero());
    }

    private void stop() {
        _shopChangeProcess = null;
        // After stop(), listener calls and changeShop fail until start() is called again.
        _listeners = null;
    }

    private void changeShopWithCompletion(ShopSelectionCompletion completion) {
        if (_shopChangeInProcess) {
            return;
        }

        List<ShopConfiguration> availableConfigurations = getShopConfigurations();
        ShopConfiguration currentConfiguration = getCurrentShopConfiguration();

        _shopChangeInProcess = true;
        _shopChangeProcess.changeShop(
            availableConfigurations,
            currentConfiguration,
            result -> {
                // The flag is cleared before notifying, because notifyShopChanged returns early
                // while a change is in process.
                boolean shopChanged = result == ShopSelectionResult.Changed;
                _shopChangeInProcess = false;
                if (shopChanged) {
                    notifyShopChanged();
                }
                if (shopChanged) {
                    App.getInstance().getTracker().trackEvent(
                        DefaultTrackCategory.ShopSelection,
                        DefaultTrackContext.Account,
                        DefaultTrackAction.Switch
                    );
                }
                // The completion may be null; listeners and tracking still run.
                if (completion != null) {
                    completion.completed(result);
                }
            }
        );
    }

    private String getLanguage() {
        ShopConfiguration currentShop = getCurrentShopConfiguration();
        return currentShop != null ? currentShop.getLanguage() : null;
    }

    private int getShopId() {
        // The shop id comes from CoreService, not from the configuration list, so it can name a
        // shop that isn't in that list.
        return CoreService.getPrivateDomainId();
    }

    private String getShopName() {
        ShopConfiguration currentShop = getCurrentShopConfiguration();
        return currentShop != null ? currentShop.getName() : null;
    }

    private int getShopCount() {
        return getShopConfigurations().size();
    }

    private List<ShopConfiguration> getShopConfigurations() {
        // Only private-domain shops count; while the model is unavailable the list is empty, so
        // the count is 0.
        return _shopConfigurations.isAvailable()
            ? Filters.filter(
                Arrays.asList(_shopConfigurations.getShopConfigurations()),
                shopConfiguration -> shopConfiguration.getType() == DomainType.PRIVATE
            )
            : Collections.emptyList();
    }

    private void addListener(ShopSelectionListener listener) {
        _listeners.add(listener);
    }

    private void removeListener(ShopSelectionListener listener) {
        _listeners.remove(listener);
    }

    private ShopConfiguration getCurrentShopConfiguration() {
        int shopId = getShopId();
        // Without a selected shop, the language and name are null.
        if (shopId == App.NO_SELECTED_SHOPID) {
            return null;
        }
        List<ShopConfiguration> shopConfigurations = getShopConfigurations();
        for (ShopConfiguration shop : shopConfigurations) {
            if (shop.getDomainId() == shopId) {
                return shop;
            }
        }
        return null;
    }

    /**
     * Notifies the listeners about the shop change.
     */
    private void notifyShopChanged() {
        // Skips notification during a change, so listeners hear only about a finished change.
        if (_shopChangeInProcess) {
            return;
        }
        String shopName = getShopName();
        _listeners.notify(l -> l.onSelectedShopChanged(shopName));
    }
}
