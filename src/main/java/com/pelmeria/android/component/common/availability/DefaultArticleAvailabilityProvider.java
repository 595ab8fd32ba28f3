/*
 * Answers availability for a single article by delegating to one StockHelper, whose loader is
 * rebuilt whenever the article identifier changes. assemble creates the helper and loader factory,
 * init stores the loader context and listener, and setArticleId then reads both the factory and
 * that context, so assemble and init need to run first. Quantities asked about are raised by what
 * the basket already holds for the article, and helper change callbacks are forwarded to the
 * listener with this provider as source.
 */
package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Objects;

@Product(path = "commerce",
        productId = ArticleAvailabilityProvider.class)
public class DefaultArticleAvailabilityProvider implements ArticleAvailabilityProvider, ComponentAssembly, StockHelperListener {

    private StockHelper _stockHelper;

    private StockLoaderFactory _stockLoaderFactory;

    private OnAvailabilityChangedListener _listener;

    private StockLoaderContext _stockLoaderContext;

    private Ident32 _articleId;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _stockHelper = factory.create(StockHelper.class);
        _stockHelper.setListener(this, false);
        _stockLoaderFactory = factory.create(StockLoaderFactory.class);
    }

    @Override
    public void setArticleId(Ident32 articleId) {
        // Setting the same identifier again, null included, keeps the current loader instead of
        // reloading stock.
        if (!Objects.equals(_articleId, articleId)) {
            _articleId = articleId;
            StockLoader stockLoader = _stockLoaderFactory.createStockLoader(articleId, _stockLoaderContext);
            _stockHelper.setStockLoader(stockLoader);
        }
    }

    @Override
    public Availability getAvailability(int quantity) {
        if (_articleId != null) {
            // With 3 units already in the basket, asking about 2 checks stock for 5.
            quantity += App.getInstance().getBasket().getTotalQuantity(_articleId);
        }
        return _stockHelper.getAvailability(quantity);
    }

    @Override
    public void init(StockLoaderContext stockLoaderContext, OnAvailabilityChangedListener listener) {
        _stockLoaderContext = stockLoaderContext;
        _listener = listener;
    }

    @Override
    public void onAvailabilityChanged(StockHelper stockHelper) {
        // Callbacks arriving before init are dropped.
        if (_listener != null) {
            _listener.onAvailabilityChanged(this);
        }
    }
}
