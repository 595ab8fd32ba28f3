/*
 * Larger cart button for the article detail screen. It inflates its own layout and tracks stock
 * for one article through an availability provider in the article-detail loading context. It
 * redraws on article, position, list, role and availability updates. The drawn state depends on
 * whether the article is present, whether it is locked, and how many units of it the basket
 * already holds.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleDetailButton extends    ArticleButtonBase
                                 implements RoleObserver,
                                            OnAvailabilityChangedListener {
    /**
     * Created and initialised in the constructor with this button as its listener. setArticle
     * passes it each new article id.
     */
    protected ArticleAvailabilityProvider _availabilityProvider;

    /**
     * registerObservers runs last so the provider is assigned before any callback can reach
     * updateButton.
     */
    public ArticleDetailButton(Context context, ViewGroup parent) {
        super(context, parent);
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.ARTICLE_DETAIL, this);
        registerObservers();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateButton();
    }

    @Override
    public void setArticle(Article.Observable article) {
        // The model is swapped first, so when the provider reports a change for the new id,
        // updateButton already sees the new article.
        super.setArticle(article);
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider ap) {
        updateButton();
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        getApp().getAccount().addRoleObserver(this, true);
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.article_detail_button, parent, true);
    }

    @Override
    protected void updateButton() {
        Context context = getContext();

        Basket basket = getApp().getBasket();

        Article article = getArticle();

        // A missing article counts as not locked here, but the button is still disabled and the
        // drawing below is skipped.
        boolean articleLocked = (article != null) && article.isLocked();

        setEnabled((article != null) && !articleLocked);

        Drawable buttonBackground = null;
        int quantityTextColor = 0;
        String quantityText = null;

        int quantity = 0;
        int step = 1;

        if (article != null) {
            // The quantity is the basket's total for this article id. Availability is then asked
            // for one quantity step of the article, not for that total.
            quantity = basket.getTotalQuantity(article.getArticleId());
            step = article.getQuantityStep();
        }

        if (article != null) {
            if (articleLocked) {
                buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButtonBig);
                quantityTextColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                int buttonStyleId;

                // For example, 3 units in the basket select QuantityCartButtonBig and show "3".
                // With 0 units, CartButtonBig is selected and the text stays null.
                if (quantity > 0) {
                    buttonStyleId = R.style.QuantityCartButtonBig;

                    quantityText = String.valueOf(quantity);
                } else
                    buttonStyleId = R.style.CartButtonBig;

                Availability availability = _availabilityProvider.getAvailability(step);

                AvailabilityVisualizationStrategy visualizationStrategy = getVisualizationStrategy();

                buttonBackground = visualizationStrategy.getButtonDrawable(availability, buttonStyleId);
                quantityTextColor = visualizationStrategy.getTextColor(availability);
            }
        }

        // When the article is missing, the background and text stay null and the colour stays 0,
        // which clears the button instead of keeping the old state.
        _button.setBackground(buttonBackground);

        _quantityView.setText(quantityText);
        _quantityView.setTextColor(quantityTextColor);
    }
}
