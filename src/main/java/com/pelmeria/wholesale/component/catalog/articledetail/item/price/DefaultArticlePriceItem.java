/*
 * Shows an article's price in a white, padded, full-width frame by delegating to a
 * GrossNetPriceController, and keeps the controller's price display unit in step with the article.
 * assemble must run first because it creates the container and the controller that setModel and
 * the observer callbacks use. setModel registers this item as an observer of the model's article
 * and then passes the loaded price to the controller. After that, article updates set the unit
 * from a StandardArticle, and unavailability clears it.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.item.price;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.component.catalog.articledetail.item.price.ArticlePriceItem;
import com.pelmeria.android.component.catalog.articledetail.item.price.PriceModel;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.catalog.price.GrossNetPriceController;

@Product(path = "commerce/wholesale", productId = ArticlePriceItem.class)
public class DefaultArticlePriceItem implements ArticlePriceItem, ComponentAssembly, ArticleObserver {

    private FrameLayoutUI _container;
    private GrossNetPriceController _grossNetPriceController;

    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(PriceModel model) {
        // Registers before the price is handed over, so unit changes reach the controller through
        // onArticleUpdated and onArticleUnavailable.
        model.article.addObserver(this, true);
        _grossNetPriceController.setPrice(model.article.loadPrice().getUnsafeModel());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {

        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle containerStyle = factory.create(FrameLayoutStyle.class);
        containerStyle.setWidth(LayoutParams.MATCH_PARENT);
        containerStyle.setBackgroundColor(Color.WHITE);
        // All four paddings come from the app theme's default, so the frame follows the shared
        // spacing.
        Padding defaultPadding = AppTheme.getDefaultPadding();
        containerStyle.setPaddingTop(defaultPadding.top);
        containerStyle.setPaddingBottom(defaultPadding.bottom);
        containerStyle.setPaddingLeft(defaultPadding.left);
        containerStyle.setPaddingRight(defaultPadding.right);
        _container.applyStyle(containerStyle);

        // Only the controller's component view is added to the frame; the controller keeps the
        // price logic and is kept for later unit updates.
        _grossNetPriceController = factory.create(GrossNetPriceController.class);
        _container.addChild(_grossNetPriceController.getComponent());
    }

    @Override
    public void onArticleUnavailable(Ident32 ident, int state, int error) {
        // Clearing the unit to null when the article is unavailable treats it the same as an
        // article without a display unit.
        _grossNetPriceController.setPriceDisplayUnit(null);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // Articles that are not a StandardArticle have no display unit here, so the controller
        // receives null for them.
        Unit priceDisplayUnit = null;
        if (article instanceof StandardArticle) {
            StandardArticle standardArticle = (StandardArticle) article;
            priceDisplayUnit = standardArticle.getPriceDisplayUnit();
        }
        _grossNetPriceController.setPriceDisplayUnit(priceDisplayUnit);
    }
}
