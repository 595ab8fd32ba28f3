/*
 * Tracks how much of one product's stock can be supplied to the current user, through either the
 * selected store or the selected delivery area, depending on the user's preference. A user update
 * resets the supply options and switches observation to a store or a delivery area. That source's
 * update builds a GroupedSupplyOptions through the component factory, and that object's own
 * callback installs it as the warehouse grouping used for counting. Stock arrives separately
 * through setStockLoader and is observed as well. Quantity queries turn a delivery speed or
 * category into a warehouse list and sum the stock per warehouse, and the listener is told only
 * once supply options are ready.
 */
package com.pelmeria.android.util.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.delivery.DefaultGroupedSupplyOptions;
import com.pelmeria.android.model.shop.delivery.DeliveryArea;
import com.pelmeria.android.model.shop.delivery.DeliveryAreaObserver;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptions;
import com.pelmeria.android.model.shop.delivery.GroupedSupplyOptionsObserver;
import com.pelmeria.android.model.shop.delivery.NullGroupedSupplyOptions;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.store.StoreObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.UserObserver;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.List;
import java.util.Objects;

@Product(path = "commerce", productId = StockHelper.class)
public class DefaultStockHelper implements StockHelper, ComponentAssembly, GroupedSupplyOptionsObserver, UserObserver, StockObserver, StoreObserver, DeliveryAreaObserver {

    /**
     * Injected and used only by setSupplyOptions to create each GroupedSupplyOptions, so it has to
     * be in place before any store or delivery-area update arrives.
     */
    @Inject private ComponentFactory _factory;

    /**
     * Each swapper holds at most one observable, with this instance passed as its observer;
     * onUserUpdated clears one swapper and fills the other, so only the source matching the user's
     * preference is observed.
     */
    private final ObservableSwapper<Store.Observable,StoreObserver> _storeObservableSwapper = new ObservableSwapper<>(this);
    private final ObservableSwapper<DeliveryArea.Observable,DeliveryAreaObserver> _deliveryAreaObservableSwapper = new ObservableSwapper<>(this);


    /**
     * Keeps the options built in setSupplyOptions until their observer callback fires; only then
     * does onGroupedSupplyOptionsUpdated install the delivered model.
     */
    private GroupedSupplyOptions _preliminaryGroupedSupplyOptions;
    /**
     * Starts as the placeholder and goes back to it on every user update; isReady tells this
     * placeholder apart from loaded data.
     */
    private GroupedSupplyOptions _groupedSupplyOptions = new NullGroupedSupplyOptions();
    private User _user;
    /**
     * Cached in onUserUpdated; the store and delivery-area callbacks read it to ignore updates
     * from the source the user did not choose.
     */
    private boolean _isPreferredMethodDelivery;
    private StockLoader _stockLoader;
    private Stock _stock;
    private StockHelperListener _listener;
    private String _supplyName;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        //default behaviour is to always add UserObserver
        _user = App.getInstance().getUser_2();
        // Only the user is observed here; store and delivery-area observation starts from
        // onUserUpdated.
        _user.addObserver(this,true);
    }

    @Override public int available(){
        int count = 0;
        for (DeliveryCategory deliveryCategory : getDeliveryCategories()) {
            int deliveryCategoryAvailable = availableForDeliveryCategory(deliveryCategory.getCategoryId());

            // Integer.MAX_VALUE works as an unlimited marker: once a category reports it, the
            // total is MAX_VALUE rather than a sum. Example: categories giving 2, MAX_VALUE and 5
            // return MAX_VALUE, while 2 and 3 return 5.
            if(deliveryCategoryAvailable== Integer.MAX_VALUE){
                return Integer.MAX_VALUE;
            }else{
                count += deliveryCategoryAvailable;
            }
        }
        return count;
    }

    @Override
    public int availableForDeliverySpeed(DeliverySpeed deliverySpeed) {
        // An empty warehouse list gives 0 without touching the stock, so no exception is thrown
        // then, even when stock is not loaded.
        return countAvailableStockForWarehouseList(_groupedSupplyOptions.availableWarehousesWithSpeed(deliverySpeed));
    }

    @Override
    public int availableForDeliveryCategory(Ident32 deliveryCategoryId) {
        return countAvailableStockForWarehouseList(_groupedSupplyOptions.availableWarehousesForDeliveryCategory(deliveryCategoryId));
    }

    @Override
    public int availableForWarehouse(Ident32 warehouseId) {
        // Every count reaches this check once per warehouse, so any non-empty warehouse list makes
        // the higher-level queries throw until both stock and supply options are ready.
        if(!isStockAvailable()) throw new IllegalStateException("Stock is either not set or not loaded. Check StockHelper.isStockAvailable() before calling any other queries.");
        return _stock.getQuantity(warehouseId);
    }

    @Override
    public boolean isAvailable(int quantity) {
        return available()>=quantity;
    }

    @Override
    public boolean isAvailableForDeliverySpeed(DeliverySpeed deliverySpeed, int quantity) {
        return availableForDeliverySpeed(deliverySpeed)>=quantity;
    }

    @Override
    public boolean isAvailableForDeliveryCategory(Ident32 deliveryCategoryId, int quantity) {
        return availableForDeliveryCategory(deliveryCategoryId)>=quantity;
    }

    @Override
    public boolean isAvailableForWarehouse(Ident32 warehouseId, int quantity) {
        return availableForWarehouse(warehouseId)>=quantity;
    }

    @Override
    public List<DeliveryCategory> getDeliveryCategories() {
        return _groupedSupplyOptions.getDeliveryCategories();
    }

    @Override
    public boolean isAvailabilityForDelivery() {
        return _isPreferredMethodDelivery;
    }

    @Override
    public boolean isStockAvailable() {
        // Requires both loaded stock and ready supply options; getStock, by contrast, checks only
        // the stock.
        return _stock!=null && _stock.isAvailable() && isReady();
    }

    @Override
    public boolean isStockLoading() {
        return _stock!=null && !_stock.isAvailable() && _stock.isLoading();
    }


    @Override
    public Availability getAvailability(int quantity) {
        // This guard keeps getAvailability from throwing on missing stock; it answers UNKNOWN
        // instead.
        if(isStockAvailable()){
            return getStateAvailable(quantity);
        }else{
            return Availability.UNKNOWN;
        }
    }

    @Override
    public String getSupplyName() {
        return _supplyName;
    }

    @Override
    public void setStockLoader(StockLoader stockLoader) {
        // Only a different stock id replaces the loader and stock. A loader with the same id
        // changes nothing, and so does a null id when no stock is set yet. The loader itself must
        // not be null, because its id is read first.
        if(!Objects.equals(_stock!=null ? _stock.getStockId(): null,stockLoader.getStockId())){
            if(_stock!=null) _stock.removeObserver(this);
            _stockLoader = stockLoader;
            Stock.Observable stockObservable = _stockLoader.loadStock();
            _stock = stockObservable.getUnsafeModel();
            // The observer is added after _stock is assigned, so a callback fired during
            // registration already sees the new stock.
            stockObservable.addObserver(this,true);
        }
    }

    @Override
    public Stock getStock() {
        if(_stock!=null && _stock.isAvailable()) {
            return _stock;
        }else{
            return null;
        }
    }

    @Override
    public void onStockUpdated(Stock stock) {
        notifyListenerIfReady();
    }

    @Override
    public void onStockUnavailable(Ident32 productId, int expectedQuantity, int actualQuantity) {
        notifyListenerIfReady();
    }

    @Override
    public void onUserUpdated(User user) {
        // Reset before choosing a source, so no stale warehouse grouping or name is reported until
        // the new store or area delivers options.
        _groupedSupplyOptions = new NullGroupedSupplyOptions();
        _supplyName = null;

        _isPreferredMethodDelivery = _user.isPreferredMethodDelivery();

        // now we need to get either the selected store or the selected delivery area.
        // depending on the user's setting
        // and then request the instances for these, so we get observer updates.
        if(_isPreferredMethodDelivery ){
            // The unused source is cleared first, so its updates stop reaching this helper.
            setSelectedStoreId(null);
            setDeliveryAreaId(_user.getSelectedDeliveryAreaId());
        }else{
            setDeliveryAreaId(null);
            setSelectedStoreId(_user.getSelectedStoreId());
        }
    }

    @Override
    public void onStoreUpdated(Store store) {
        // Store updates are ignored while the preference is delivery; onDeliveryAreaUpdated
        // mirrors this for the other case.
        if(!_isPreferredMethodDelivery){
            _supplyName = store.getName();
            setSupplyOptions(store.getSupplyOptions());
        }
    }

    @Override
    public void onDeliveryAreaUpdated(DeliveryArea deliveryArea) {
        if(_isPreferredMethodDelivery){
            _supplyName = deliveryArea.getName();
            setSupplyOptions(deliveryArea.getSupplyOptions());
        }
    }

    @Override
    public void onGroupedSupplyOptionsUpdated(DefaultGroupedSupplyOptions model) {
        // Installing the model and then notifying is the point where the listener first hears of
        // readiness after a user change.
        _groupedSupplyOptions = model;
        notifyListenerIfReady();
    }



    @Override
    public void setListener(StockHelperListener stockHelperListener, boolean update) {
        _listener = stockHelperListener;
        // With update false, the listener hears nothing until the next stock or options callback.
        if(update)notifyListenerIfReady();
    }


    /**
     * Grouped Supply Options can be in 3 states:
     *  A) Placeholder (before we loaded actual data)
     *  B) Empty (empty data result, meaning no warehouses)
     *  C) Data set (with actual warehouse list)
     *
     *  This check is used to differentiate between option A and others
     */
    protected boolean isReady() {
       return  _groupedSupplyOptions.isAvailable();
    }


    //PRIVATE METHODS


    private int countAvailableStockForWarehouseList(List<Ident32> warehouseList) {
        int count = 0;
        for (Ident32 s : warehouseList) {
            int available = availableForWarehouse(s);
            if(available==Integer.MAX_VALUE){
                return Integer.MAX_VALUE;
            }else{
                count += available;
            }
        }
        return count;
    }

    private void setSelectedStoreId(Ident32 selectedStoreId) {
            // Here we assume: if the ID is different, then the model is different. thus we swap out the Observable.
            if (selectedStoreId!=null) {
                Store.Observable newObservable = Store.load(selectedStoreId);
                // When the swapper already holds this observable, no swap notification follows.
                // Yet onUserUpdated has just reset the supply options, so a loaded model is
                // replayed through onStoreUpdated to rebuild them.
                if(_storeObservableSwapper.needsSwapping(newObservable)){
                    _storeObservableSwapper.swapAndNotify(newObservable);
                }else if(newObservable.getModel()!=null){
                    //exception observer is already attached and model is loaded
                    onStoreUpdated(newObservable.getModel());
                }
            } else {
                // A null id detaches the current store without a callback, which is how the
                // delivery branch turns store updates off.
                _storeObservableSwapper.swapWithoutNotifying(null);
            }
    }

    private void setDeliveryAreaId(Ident32 deliveryAreaId) {
        // Here we assume: if the ID is different, then the model is different. thus we swap out the Observable.
        if (deliveryAreaId!=null) {
            DeliveryArea.Observable newObservable = DeliveryArea.load(deliveryAreaId);
            // Same swap-or-replay logic as for stores, applied to the delivery area.
            if(_deliveryAreaObservableSwapper.needsSwapping(newObservable)){
                _deliveryAreaObservableSwapper.swapAndNotify(newObservable);
            }else if(newObservable.getModel()!=null){
                //exception observer is already attached and model is loaded
                onDeliveryAreaUpdated(newObservable.getModel());
            }
        } else {
            _deliveryAreaObservableSwapper.swapWithoutNotifying(null);
        }
    }

    private void setSupplyOptions(List<SupplyOption> supplyOptions) {
        // A null list is ignored, which after a user update leaves the placeholder in place.
        if(supplyOptions!=null){
            _preliminaryGroupedSupplyOptions = _factory.create(GroupedSupplyOptions.class);
            _preliminaryGroupedSupplyOptions.init(supplyOptions);
            // This registration is what leads to onGroupedSupplyOptionsUpdated.
            _preliminaryGroupedSupplyOptions.addObserver(this,true);
        }

    }

    private void notifyListenerIfReady(){
        // Skipped silently when there is no listener or isReady is false. Stock callbacks missed
        // this way are not replayed later, but the options callback notifies once options arrive.
        if(isReady() && _listener!=null) _listener.onAvailabilityChanged(this);
    }

    private Availability getStateAvailable(int quantity) {
        // Speeds are tried fastest first, so the result is the fastest speed whose own warehouses
        // alone cover the whole quantity. Example: quantity 2 with 0 express and 3 fast gives
        // IN_STOCK_FAST, while 1 unit at each speed gives OUT_OF_STOCK, since speeds are never
        // combined.
        if(isAvailableForDeliverySpeed(DeliverySpeed.EXPRESS, quantity)){
            return Availability.IN_STOCK_EXPRESS;
        }else if( isAvailableForDeliverySpeed(DeliverySpeed.FAST, quantity) ){
            return Availability.IN_STOCK_FAST;
        }else if( isAvailableForDeliverySpeed(DeliverySpeed.STANDARD, quantity) ){
            return Availability.IN_STOCK_STANDARD;
        }else if(isAvailableForDeliverySpeed(DeliverySpeed.UNKNOWN, quantity) ){
            return Availability.IN_STOCK_UNKNOWN;
        }else{
            return Availability.OUT_OF_STOCK;
        }
    }
}
