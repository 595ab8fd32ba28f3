/*
 * Styles each image in an images cell. It starts from the factory's default ImageStyle and then
 * adds a ripple, a white rectangular background with a one-unit border, and one pixel of padding
 * converted to dp. On top of what StyleBase keeps, it stores image-only settings (max size, scale
 * type, tint, corner radius, border color) in plain fields behind getters and setters. copyFrom
 * fills those fields only when the source is an ImageStyle. Copying from any other Style carries
 * over just the base properties.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.shapes.RectShape;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.common.drawable.BorderedShapeDrawable;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImagesCellImageStyle.class)
public class DefaultImagesCellImageStyle extends StyleBase implements ImagesCellImageStyle, ComponentAssembly {

    @Inject
    private Context _context;

    private float _maxWidth;
    private float _maxHeight;
    private ImageView.ScaleType _scaleType;
    private ColorStateList _tint;
    private float _cornerRadius;
    /**
     * Transparent until it is set or copied from an ImageStyle.
     */
    private int _borderColor = Color.TRANSPARENT;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The base assembly runs first, so the copy and the settings below are applied on top of
        // it.
        super.assemble(factory, context);

        ImageStyle imageStyle = factory.create(ImageStyle.class);
        // A fresh factory ImageStyle supplies the defaults. The ripple, background and padding
        // calls that follow override whatever it carried.
        copyFrom(imageStyle);

        setRippleColor(0xffdcdcdc);
        BorderedShapeDrawable shapeDrawable = new BorderedShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(Color.WHITE);
        shapeDrawable.setStrokeWidth(1f);
        // The border uses the same color value as the ripple set above.
        shapeDrawable.setStrokeColor(0xffdcdcdc);
        setBackgroundDrawable(shapeDrawable);
        setPadding(new Padding(StyleUtil.pixelToDp(1)));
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
    public void setTint(int tint) {
        // Zero, which is Color.TRANSPARENT, clears the tint entirely instead of creating a
        // single-color list of transparent.
        if (tint == 0) {
            _tint = null;
        } else {
            _tint = ColorStateListUtil.createSingleStateColor(tint);
        }
    }

    @Override
    public void setTintColorResourceId(int colorResourceId) {
        // The resource is resolved against the injected Context, which must already be set when
        // this is called.
        _tint = ContextCompat.getColorStateList(_context, colorResourceId);
    }

    @Override
    public void setTintColorStateList(ColorStateList tint) {
        _tint = tint;
    }

    @Override
    public void setCornerRadius(float radius) {
        _cornerRadius = radius;
    }

    @Override
    public void setBorderColor(int borderColor) {
        _borderColor = borderColor;
    }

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
    public void copyFrom(Style other) {
        // The base fields are copied first. The image fields are copied only for ImageStyle
        // sources; for other sources they keep their current values.
        super.copyFrom(other);
        if (other instanceof ImageStyle) {
            ImageStyle otherImageStyle = (ImageStyle) other;
            _maxWidth = otherImageStyle.getMaxWidth();
            _maxHeight = otherImageStyle.getMaxHeight();
            _scaleType = otherImageStyle.getScaleType();
            _tint = otherImageStyle.getTint();
            _cornerRadius = otherImageStyle.getCornerRadius();
            _borderColor = otherImageStyle.getBorderColor();
        }
    }
}
