/*
 * Builds stock loaders for this shop. The login state at the moment of creation picks either a
 * live loader or a default one, and either one is wrapped in a permission-aware loader before it
 * is returned.
 */
package com.pelmeria.sonepar.ca.model.shop.stock;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.model.shop.stock.PermissionAwareStockLoader;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/ca", productId = StockLoaderFactory.class)
public class SOCAStockLoaderFactory implements StockLoaderFactory{

    @Override
    public StockLoader createStockLoader(Ident32 stockId, StockLoaderContext context) {
        StockLoader baseStockLoader;
        // Login is checked once per call, so a loader made while logged out keeps the default
        // source even after a later login.
        if (isLoggedIn()) {
            baseStockLoader = new SOCALiveStockLoader(stockId);
        } else {
            baseStockLoader = new DefaultStockLoader(stockId);
        }
        // Every returned loader is wrapped, whichever base loader was chosen.
        return new PermissionAwareStockLoader(baseStockLoader);
    }

    private boolean isLoggedIn() {
        LoginService loginService = App.getInstance().getLoginService();
        return loginService.isLoggedIn();
    }
}
