package com.pelmeria.android.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;

/**
 * Loads stock taking user permission into account
 */
public class PermissionAwareStockLoader implements StockLoader, RoleObserver {

    private com.pelmeria.android.ifxcore.identifier.Ident32 _ident;
    private boolean _hasReadStockPermission;
    private StockLoader _stockLoader;
    private StockProxy _stockProxy;
    private Stock.Observable _stockObservable;

    /**
     * Registered with an initial callback, so the permission flag can already be set when the
     * constructor returns.
     */
    public PermissionAwareStockLoader(StockLoader storeStockLoader) {

        // init
        _ident = storeStockLoader.getStockId();
        _stockLoader = storeStockLoader;

        // observe if role is available
        App.getInstance().getAccount().addRoleObserver(this, true);
    }

    @Override
    public com.pelmeria.android.ifxcore.identifier.Ident32 getStockId() {
        return _ident;
    }

    @Override
    public Stock.Observable loadStock() {

        // create the proxy if not already done
        if (_stockProxy == null) {
            // One proxy is kept for the whole lifetime, so callers always observe the same
            // observable even if the underlying stock is loaded later.
            _stockProxy = new StockProxy(_ident);
        }

        // load the stock
        updateStock();

        // return observable, which will reflect the stock when available
        return (_stockProxy.getObservable());
    }

    @Override
    public void onRoleUpdated(Role role) {

        // if changes
        boolean hasPermission = role.hasPermission(Permission.READ_STOCK);
        if (_hasReadStockPermission != hasPermission) {
            _hasReadStockPermission = hasPermission;

            // if we have a stock
            if (_stockObservable != null) {

                // set visibility
                _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);

            } else if (_stockProxy != null) {
                // The stock is loaded only once loadStock() has created the proxy and the
                // permission has been granted.
                updateStock();
            }
        }
    }

    private Stock.Observable loadStockInternal() {

        // load stock
        _stockObservable = _stockLoader.loadStock();

        // set stock
        _stockProxy.setStockObservable(_stockObservable);

        // indicate visibility
        _stockObservable.getUnsafeModel().setVisible(_hasReadStockPermission);

        return (_stockProxy.getObservable());
    }

    private void updateStock() {

        // if can load
        if (_hasReadStockPermission) {

            // load stock
            loadStockInternal();
        }
    }

}
