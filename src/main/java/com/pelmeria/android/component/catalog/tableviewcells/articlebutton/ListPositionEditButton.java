/*
 * Edit button for a list position. It shows the position's quantity in the edit style without any
 * stock lookup. It disables itself for locked, read-only or missing positions.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

/**
 * No availability provider is used, so only the article, position and list updates from the base
 * class trigger redraws.
 */
public class ListPositionEditButton extends ArticleButtonBase {
    public ListPositionEditButton(Context context, ViewGroup parent) {
        super(context, parent);
        registerObservers();
    }

    @Override
    protected void updateButton() {
        Context context = getContext();

        Position position = getPosition();
        Article article = getArticle();

        int quantity = 0;
        boolean locked = false;

        if (position != null){
            quantity = position.getQuantity();
            locked = position.isLocked();
        }

        // A null position is treated as read-only. With an article present, it shows the locked
        // drawable with the text "0".
        boolean permanentlyUnavailable = (position == null) || position.isReadOnly();

        setEnabled((article != null) && !locked && !permanentlyUnavailable);

        Drawable buttonBackground = null;
        String quantityText = null;
        int quantityTextColor = 0;

        if (article != null) {
            // Locked shows no text, while read-only shows the quantity in the locked text colour.
            // Both use the locked QuantityEditButton drawable.
            if (locked) {
                buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);
            } else if (permanentlyUnavailable) {
                buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityEditButton);

                quantityText = String.valueOf(quantity);
                quantityTextColor = ButtonResourceUtil.getLockedTextColor(_context);
            } else {
                AvailabilityVisualizationStrategy visualizationStrategy = getVisualizationStrategy();

                // Stock is never checked here, so the strategy always receives UNKNOWN and the
                // colour depends only on that.
                Availability availability = Availability.UNKNOWN;

                buttonBackground = visualizationStrategy.getButtonDrawable(availability, R.style.QuantityEditButton);
                quantityTextColor = visualizationStrategy.getTextColor(availability);
                quantityText = String.valueOf(quantity);
            }
        }

        // With no article the button is cleared: the background and text are null and the colour
        // is 0.
        _button.setBackground(buttonBackground);
        _quantityView.setText(quantityText);
        _quantityView.setTextColor(quantityTextColor);
    }
}
