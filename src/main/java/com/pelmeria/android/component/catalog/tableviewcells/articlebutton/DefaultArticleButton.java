/*
 * Standard cart button for catalog cells. It follows one article through an article availability
 * provider in the default loading context. It redraws on article, position, list, role and
 * availability updates. The drawing follows the same steps as the detail button, using the
 * regular-size cart styles.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class DefaultArticleButton extends    ArticleButtonBase
                                  implements OnAvailabilityChangedListener,
                                             RoleObserver {

    /**
     * Bound to this button in the constructor. setArticle forwards each new article id to it.
     */
    protected ArticleAvailabilityProvider _availabilityProvider;

    /**
     * registerObservers comes after the provider is created, because role and basket callbacks
     * reach updateButton, which reads the provider.
     */
    public DefaultArticleButton(Context context, ViewGroup parent) {
        super(context, parent);

        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);
        registerObservers();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateButton();
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider availabilityProvider) {
        updateButton();
    }

    @Override
    public void setArticle(Article.Observable article) {
        // The swap comes first, so an availability callback caused by setArticleId redraws with
        // the new article.
        super.setArticle(article);
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        getApp().getAccount().addRoleObserver(this, true);
    }

    @Override
    protected void updateButton() {
        Context context = getContext();

        Basket basket = getApp().getBasket();

        Article article = getArticle();

        // Here a missing article also counts as locked, which alone disables the button. The
        // drawing below still checks for null separately.
        boolean locked = (article == null) || article.isLocked();

        setEnabled(!locked);

        Drawable buttonBackground = null;
        int quantityTextColor = 0;
        String quantityText = null;

        // These defaults of 0 and step 1 are kept only when the article is null, and then nothing
        // reads them.
        int quantity = 0;
        int step = 1;

        if (article != null) {
            quantity = basket.getTotalQuantity(article.getArticleId());
            step = article.getQuantityStep();
        }

        if (article != null) {
            if (locked) {
                buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.CartButton);
                quantityTextColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                int buttonStyleId;

                // For example, with 2 units already in the basket the style is QuantityCartButton
                // and the text is "2". With none, the style is CartButton and there is no text.
                // Availability is checked for one quantity step either way.
                if (quantity > 0) {
                    buttonStyleId = R.style.QuantityCartButton;

                    quantityText = String.valueOf(quantity);
                } else
                    buttonStyleId = R.style.CartButton;

                Availability availability = _availabilityProvider.getAvailability(step);

                AvailabilityVisualizationStrategy visualizationStrategy = getVisualizationStrategy();

                buttonBackground = visualizationStrategy.getButtonDrawable(availability, buttonStyleId);
                quantityTextColor = visualizationStrategy.getTextColor(availability);
            }
        }

        // A null article leaves the background and text null and the colour 0, clearing whatever
        // was drawn before.
        _button.setBackground(buttonBackground);

        _quantityView.setText(quantityText);
        _quantityView.setTextColor(quantityTextColor);
    }
}
