/*
 * Quantity button for a position in a user list. It shows how many units of that position are
 * already in the basket, or the list quantity if there are none. The colour reflects stock for the
 * list quantity, taken from a position availability provider. A locked position gets a locked
 * drawable and no text; read-only state is not checked here.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class ListPositionButton extends ArticleButtonBase
                                implements OnAvailabilityChangedListener {
    /**
     * Assigned before registerObservers, since availability callbacks go straight to updateButton.
     */
    protected final PositionAvailabilityProvider _availabilityProvider;

    public ListPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);
        registerObservers();
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider ap) {
        updateButton();
    }

    @Override
    public void setPosition(Position position) {
        // The swap comes before the provider update, so any resulting availability callback draws
        // the new position.
        super.setPosition(position);
        _availabilityProvider.setPosition(position);
    }

    @Override
    protected void updateButton() {
        Context context = getContext();

        Basket basket = getApp().getBasket();

        Position position = getPosition();
        Article article = getArticle();

        // A null position keeps all of these at their defaults. If an article is present, the
        // button then shows the list quantity "0" with QuantityButton.
        boolean locked = false;
        int quantity = 0;
        int basketQuantity = 0;
        int stockCheckSum = 0;

        if (position != null) {
            quantity = position.getQuantity();
            // The basket total is looked up by the position itself, not by article id.
            // stockCheckSum follows the list quantity, not the basket quantity.
            basketQuantity = basket.getTotalQuantity(position);
            locked = position.isLocked();
            stockCheckSum = quantity;
        }

        setEnabled((article != null) && !locked);

        Drawable buttonBackground = null;
        int quantityTextColor = 0;
        String quantityText = null;

        if (article != null) {
            if (locked) {
                buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
            } else {
                int buttonStyleId;

                // For example, a list quantity of 4 with 2 in the basket shows "2" with
                // QuantityCartButton. With none in the basket it shows "4" with QuantityButton.
                // Availability is asked for 4 in both cases.
                if (basketQuantity > 0) {
                    buttonStyleId = R.style.QuantityCartButton;
                    quantityText = String.valueOf(basketQuantity);
                } else {
                    buttonStyleId = R.style.QuantityButton;
                    quantityText = String.valueOf(quantity);
                }

                Availability availability = _availabilityProvider.getAvailability(stockCheckSum);

                AvailabilityVisualizationStrategy visualizationStrategy = getVisualizationStrategy();

                buttonBackground = visualizationStrategy.getButtonDrawable(availability, buttonStyleId);
                quantityTextColor = visualizationStrategy.getTextColor(availability);
            }
        }

        // With no article, the background and text stay null and the colour stays 0.
        _button.setBackground(buttonBackground);

        _quantityView.setText(quantityText);
        _quantityView.setTextColor(quantityTextColor);
    }
}
