/*
 * Builds the stock loader for one product or variant ident: the ARTICLE_DETAIL, AVAILABILITY and
 * QUANTITY_PICKER contexts get a RefreshingStockLoader, every other context gets a
 * DefaultStockLoader, and both kinds are wrapped in a PermissionAwareStockLoader. The @Product
 * annotation ties the class to the commerce/wholesale path as a StockLoaderFactory.
 */
package com.pelmeria.wholesale.model.shop.stock;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.DefaultStockLoader;
import com.pelmeria.android.model.shop.stock.PermissionAwareStockLoader;
import com.pelmeria.android.model.shop.stock.RefreshingStockLoader;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId=StockLoaderFactory.class)
public class WHStockLoaderFactory implements StockLoaderFactory{

    @Override
    public StockLoader createStockLoader(Ident32 productOrVariantIdent, StockLoaderContext stockLoaderContext) {
        DefaultStockLoader innerStockLoader;

        // The three listed contexts fall through to one branch, so a new context value ends up in
        // default unless it is added here.
        switch (stockLoaderContext) {
            case ARTICLE_DETAIL:
            case AVAILABILITY:
            case QUANTITY_PICKER:
                innerStockLoader = new RefreshingStockLoader(productOrVariantIdent);
                break;
            default:
                innerStockLoader = new DefaultStockLoader(productOrVariantIdent);
        }


        // Both branches reach this wrapper, so callers always get a PermissionAwareStockLoader.
        return new PermissionAwareStockLoader(innerStockLoader);
    }
}
