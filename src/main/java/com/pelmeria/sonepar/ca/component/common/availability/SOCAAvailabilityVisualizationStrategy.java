/*
 * Draws every availability the same way, using the in-stock standard button drawable and text
 * color, whatever the Availability value is.
 */
package com.pelmeria.sonepar.ca.component.common.availability;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.DefaultAvailabilityVisualizationStrategy;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/wholesale/ca", productId = AvailabilityVisualizationStrategy.class)
public class SOCAAvailabilityVisualizationStrategy extends DefaultAvailabilityVisualizationStrategy {

    /**
     * Set by injection; both the style lookup and the color lookup need it.
     */
    @Inject
    private Context _context;

    @Override
    public Drawable getButtonDrawable(Availability availability, int styleId) {
        // styleId selects which style's ArticleButton attributes are read. The TypedArray is
        // recycled once the drawable has been taken from it.
        TypedArray buttonStyle = _context.obtainStyledAttributes(styleId, R.styleable.ArticleButton);
        Drawable res = buttonStyle.getDrawable(R.styleable.ArticleButton_inStockStandard);
        buttonStyle.recycle();
        return res;
    }

    @Override
    public int getTextColor(Availability availability) {
        return ContextCompat.getColor(_context, R.color.quantity_inStockStandard);
    }

}
