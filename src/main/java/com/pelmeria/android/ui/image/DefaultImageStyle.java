/*
 * Stores the look of an image: maximum size, scale type, tint, corner radius and border color.
 * assemble first runs the base setup and then sets defaults: no size limit, FIT_CENTER, no tint,
 * square corners and a transparent border. The tint can come from a raw color, a color resource or
 * a ColorStateList, and all three end up in the single _tint field. copyFrom copies the base style
 * fields, and it copies the image fields only when the source is also an ImageStyle.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageStyle.class)
public class DefaultImageStyle extends StyleBase implements ImageStyle {
    /**
     * Injected by the factory; setTintColorResourceId needs it to resolve color resources.
     */
    @Inject
    private Context _context;

    private float _maxWidth;
    private float _maxHeight;
    private ImageView.ScaleType _scaleType;
    private ColorStateList _tint;
    private float _cornerRadius;
    private int _borderColor;

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return _scaleType;
    }

    @Override
    public ColorStateList getTint() {
        return _tint;
    }

    @Override
    public float getCornerRadius() {
        return _cornerRadius;
    }

    @Override
    public int getBorderColor() {
        return _borderColor;
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        _scaleType = scaleType;
    }

    @Override
    public void setTint(int color) {
        // NO_TINT is 0, so a color value of 0 clears the tint (_tint becomes null) instead of
        // being wrapped as a color. Any other value is wrapped into a single-state ColorStateList.
        if (color == ImageStyle.NO_TINT) {
            _tint = null;
        } else {
            _tint = ColorStateListUtil.createSingleStateColor(color);
        }
    }

    @Override
    public void setTintColorResourceId(int colorResourceId) {
        // Resolves the resource through the injected context, so it needs injection to have
        // happened first.
        _tint = ContextCompat.getColorStateList(_context, colorResourceId);
    }

    @Override
    public void setTintColorStateList(ColorStateList colorList) {
        // The list is stored as given. Passing null clears the tint the same way NO_TINT does.
        _tint = colorList;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        _cornerRadius = cornerRadius;
    }

    @Override
    public void setBorderColor(int borderColor) {
        _borderColor = borderColor;
    }

    // ComponentAssembly
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The base style is assembled first, and then the image defaults are set on top of it.
        super.assemble(factory, context);

        // Float.MAX_VALUE for both bounds means the image size is not limited by default.
        _maxWidth = Float.MAX_VALUE;
        _maxHeight = Float.MAX_VALUE;
        _scaleType = ImageView.ScaleType.FIT_CENTER;
        // Goes through setTint, so the default tint is null rather than a color list.
        setTint(NO_TINT);
        _cornerRadius = 0;
        _borderColor = Color.TRANSPARENT;
    }

    // Style
    @Override
    public void copyFrom(Style other) {
        // Base fields are copied first. If other is not an ImageStyle, only those base fields
        // change and the image fields keep their current values.
        super.copyFrom(other);

        if (other instanceof ImageStyle) {
            ImageStyle otherImageStyle = (ImageStyle) other;

            _maxWidth = otherImageStyle.getMaxWidth();
            _maxHeight = otherImageStyle.getMaxHeight();
            _scaleType = otherImageStyle.getScaleType();
            // Only the reference is assigned, so both styles now point to the same ColorStateList
            // object.
            _tint = otherImageStyle.getTint();
            _cornerRadius = otherImageStyle.getCornerRadius();
            _borderColor = otherImageStyle.getBorderColor();
        }
    }
}
