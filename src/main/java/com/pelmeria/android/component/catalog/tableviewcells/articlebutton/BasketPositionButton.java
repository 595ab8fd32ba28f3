/*
 * Quantity button for a basket position. Availability comes from a position availability provider
 * that receives the current position. The drawing shows the position's own quantity, coloured by
 * stock. Missing, read-only or locked positions get locked drawables and no quantity text.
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
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class BasketPositionButton extends ArticleButtonBase
                                  implements OnAvailabilityChangedListener {

    /**
     * Assigned before registerObservers because updateButton reads it on every callback.
     */
    protected final PositionAvailabilityProvider _availabilityProvider;

    public BasketPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);
        registerObservers();
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int status, int reason) {
        // The base method does nothing. The redraw here lets the button react, since getArticle
        // returns null for an article that is not available.
        super.onArticleUnavailable(articleId, status, reason);

        updateButton();
    }

    @Override
    public void setPosition(Position position) {
        // The swap comes first, so an availability change triggered by the provider redraws with
        // the new position.
        super.setPosition(position);
        _availabilityProvider.setPosition(position);
    }

    @Override
    public void onAvailabilityChanged(AvailabilityProvider ap) {
        updateButton();
    }

    @Override
    protected void updateButton() {
        Context context = getContext();

        Position position = getPosition();
        Article article = getArticle();

        // A null position counts as permanently unavailable, so the button is disabled. Locked and
        // read-only are separate cases with different styles.
        boolean permanentlyUnavailable = (position == null) || position.isReadOnly();

        boolean positionLocked = (position != null) && position.isLocked();

        setEnabled((article != null) && !positionLocked && !permanentlyUnavailable);

        Drawable buttonBackground = null;
        int quantityTextColor = 0;
        String quantityText = null;

        // Locked is checked before read-only, so a locked read-only position gets the locked
        // QuantityCartButton drawable. Both locked paths leave the text null and the colour 0.
        if (position != null) {
            if (article != null) {
                if (positionLocked) {
                    buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
                } else {
                    if (permanentlyUnavailable) {
                        buttonBackground = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityButton);
                    } else {
                        // Availability is checked for the whole position quantity. For example, a
                        // position of 5 asks for 5 units and shows "5".
                        int stockCheckSum = position.getQuantity();

                        Availability availability = _availabilityProvider.getAvailability(stockCheckSum);

                        AvailabilityVisualizationStrategy visualizationStrategy = getVisualizationStrategy();

                        quantityText = String.valueOf(position.getQuantity());
                        quantityTextColor = visualizationStrategy.getTextColor(availability);

                        buttonBackground = visualizationStrategy.getButtonDrawable(availability, R.style.QuantityCartButton);
                    }
                }
            }
        }

        _button.setBackground(buttonBackground);

        _quantityView.setText(quantityText);
        _quantityView.setTextColor(quantityTextColor);
    }
}
