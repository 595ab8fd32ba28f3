/*
 * Turns an Availability into an ArticleButton drawable and a quantity text color. When the current
 * account role lacks the READ_STOCK permission, every availability gets the unknown drawable and
 * the disabled color, so stock levels are not shown; otherwise a switch maps each stock state to
 * its own attribute or color resource.
 */
package com.pelmeria.android.component.common.availability;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce",
        productId = AvailabilityVisualizationStrategy.class)
public class DefaultAvailabilityVisualizationStrategy implements AvailabilityVisualizationStrategy {

    private static final boolean LOG_DEBUG = false;

    /**
     * Injected by the component factory; it supplies the theme for styled attributes and the color
     * lookup.
     */
    @Inject
    private Context _context;

    @Override
    public Drawable getButtonDrawable(Availability availability, int defStyleAttrs) {
        // The permission is checked on every call, so a role change takes effect on the next
        // drawable request.
        int attrId = isStockVisible() ? getAttrId(availability) : R.styleable.ArticleButton_unknown;
        // defStyleAttrs is passed as the style resource whose ArticleButton items are read.
        TypedArray a = _context.obtainStyledAttributes(defStyleAttrs, R.styleable.ArticleButton);
        Drawable drawable = a.getDrawable(attrId);
        // Recycling comes before the null check so the TypedArray is released even when an
        // exception follows.
        a.recycle();
        // A style missing the chosen item yields null, which fails fast here rather than leaving
        // an empty button.
        if (drawable == null) {
            throw new IllegalStateException("No Drawable found for " + availability);
        }
        return drawable;
    }

    @ColorInt
    @Override
    public int getTextColor(Availability availability) {
        int colorId = isStockVisible() ? getColorResource(availability) : R.color.quantity_disabled;
        return ContextCompat.getColor(_context, colorId);
    }

    private boolean isStockVisible() {
        return App.getInstance().getAccount().getCurrentRole().hasPermission(Permission.READ_STOCK);
    }

    @StyleableRes
    private int getAttrId(Availability availability) {
        int attrId;
        // A null availability throws NullPointerException at this switch; any constant not listed,
        // such as UNKNOWN, falls to the default.
        switch (availability) {
            case IN_STOCK_EXPRESS:
                attrId = R.styleable.ArticleButton_inStockExpress;
                break;
            case IN_STOCK_FAST:
                attrId = R.styleable.ArticleButton_inStockFast;
                break;
            case IN_STOCK_STANDARD:
                attrId = R.styleable.ArticleButton_inStockStandard;
                break;
            case IN_STOCK_UNKNOWN:
                attrId = R.styleable.ArticleButton_inStockUnknown;
                break;
            case OUT_OF_STOCK:
                attrId = R.styleable.ArticleButton_outOfStock;
                break;
            default:
                attrId = R.styleable.ArticleButton_unknown;
        }
        return attrId;
    }

    @ColorRes
    private int getColorResource(Availability availability) {
        @ColorRes int colorId;
        // Same mapping as getAttrId but to color resources; hidden stock uses quantity_disabled in
        // getTextColor, not quantity_unknown from this default.
        switch (availability) {
            case IN_STOCK_EXPRESS:
                colorId = R.color.quantity_inStockExpress;
                break;
            case IN_STOCK_FAST:
                colorId = R.color.quantity_inStockFast;
                break;
            case IN_STOCK_STANDARD:
                colorId = R.color.quantity_inStockStandard;
                break;
            case IN_STOCK_UNKNOWN:
                colorId = R.color.quantity_inStockUnknown;
                break;
            case OUT_OF_STOCK:
                colorId = R.color.quantity_outOfStock;
                break;
            default:
                colorId = R.color.quantity_unknown;
        }
        return colorId;
    }
}
