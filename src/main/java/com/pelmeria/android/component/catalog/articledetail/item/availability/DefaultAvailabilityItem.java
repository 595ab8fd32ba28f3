/*
 * Drives an article's availability cell: it binds to an article, builds a stock helper for it, and
 * refreshes the cell when the article, the stock availability or the account role changes.
 * assemble must run before setModel, because setModel uses the stock loader factory and updateView
 * uses the controller, and both are created in assemble. When the article changes, setModel moves
 * the observers over so the old article and its helper stop reporting to this item. Every observer
 * callback leads to updateView, which enables the root view only when the article is available, a
 * helper exists and the controller reports itself enabled.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.ArticleAvailabilityController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = AvailabilityItem.class)
public class DefaultAvailabilityItem implements AvailabilityItem, ComponentAssembly, ArticleObserver, StockHelperListener, RoleObserver {

    @Inject
    private ComponentFactory _factory;
    private StockLoaderFactory _stockLoaderFactory;
    private ArticleAvailabilityController _availabilityController;
    private Article _article;
    private StockHelper _stockHelper;

    @Override
    public View getView() {
        return _availabilityController.getCell().getRoot();
    }

    @Override
    public void setModel(AvailabilityModel model) {
        // This compares references, so setting a model that holds the same article instance keeps
        // the current observers and stock helper.
        if (_article != model.article) {
            if (_article != null) {
                _article.removeObserver(this);
            }
            if (_stockHelper != null) {
                // Clearing the old helper's listener stops availability changes for the previous
                // article from calling back into this item.
                _stockHelper.setListener(null, false);
            }
            _article = model.article;
            // The helper is created before the article observer is added, so any update that
            // reaches updateView finds the helper for the new article.
            _stockHelper = createStockHelper(_article.getArticleId());
            _article.addObserver(this, true);
        }
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int reason, int details) {}

    @Override
    public void onArticleUpdated(Article article) {
        updateView();
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _stockLoaderFactory = factory.create(StockLoaderFactory.class);
        _availabilityController = factory.create(ArticleAvailabilityController.class);
        // Registers once per assembled item for account role changes, and each change re-runs
        // updateView.
        App.getInstance().getAccount().addRoleObserver(this, false);
    }

    @Override
    public void onAvailabilityChanged(StockHelper stockHelper) {
        updateView();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateView();
    }

    /**
     * Gives subclasses the controller created in assemble, which is null until assemble has run.
     */
    protected ArticleAvailabilityController getAvailabilityController() {
        return _availabilityController;
    }

    protected void updateView() {
        boolean availabilityIsEnabled = false;
        // With no article, an unavailable article or no helper yet, the controller is not updated
        // and the cell is left disabled.
        if (_article != null && _article.isAvailable() && _stockHelper != null) {
            _availabilityController.updateView(_article.isLocked(), _stockHelper);
            availabilityIsEnabled = _availabilityController.isEnabled();
        }
        _availabilityController.getCell().getRoot().setEnabled(availabilityIsEnabled);
    }

    /**
     * Builds a stock loader for the article in the article-detail context and hands it to a new
     * helper that reports back to this item.
     */
    private StockHelper createStockHelper(Ident32 articleId) {
        StockLoader stockLoader = _stockLoaderFactory.createStockLoader(articleId, StockLoaderContext.ARTICLE_DETAIL);
        final StockHelper stockHelper = _factory.create(StockHelper.class);
        // The listener is attached before the loader is set, so this item is already registered
        // when the helper gets its loader.
        stockHelper.setListener(this, false);
        stockHelper.setStockLoader(stockLoader);
        return stockHelper;
    }

}
