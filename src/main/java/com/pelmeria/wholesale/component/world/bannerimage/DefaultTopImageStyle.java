/*
 * Style for the top banner image: an ImageStyle that starts from the factory's default image
 * style, then takes the full width, the height from TopImageAndNewsSizeSpecs, center-crop scaling
 * and the theme's top-view background color. The image-specific fields are held here and StyleBase
 * handles the rest; copyFrom fills both parts.
 */
package com.pelmeria.wholesale.component.world.bannerimage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pelmeria.android.component.world.WorldThemeConfiguration;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.util.ColorStateListUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.world.top.TopImageAndNewsSizeSpecs;

@Product(path = "commerce/wholesale", productId = TopImageStyle.class)
public class DefaultTopImageStyle extends StyleBase implements TopImageStyle, ComponentAssembly {

    @Inject private Context _context;

    private float _maxWidth;
    private float _maxHeight;
    private ImageView.ScaleType _scaleType;
    /**
     * Null means the image is not tinted.
     */
    private ColorStateList _tint;
    private float _cornerRadius;
    private int _borderColor;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);

        WorldThemeConfiguration themeConfiguration = factory.create(WorldThemeConfiguration.class);

        // Copying a freshly created ImageStyle first gives every field its default value; the
        // setters below must come after it, or the copy would replace them.
        copyFrom(factory.create(ImageStyle.class));

        TopImageAndNewsSizeSpecs sizeSpecs = factory.create(TopImageAndNewsSizeSpecs.class);

        // match parent
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(sizeSpecs.getHeight());
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setBackgroundColor(themeConfiguration.topViewBackgroundColor);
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
        // Color.TRANSPARENT, which is 0, clears the tint instead of building a one-color list, so
        // getTint then returns null.
        if (color == Color.TRANSPARENT)   {
            _tint = null;
        }
        else {
            _tint = ColorStateListUtil.createSingleStateColor(color);
        }
    }

    @Override
    public void setTintColorResourceId(int resId) {
        // The color state list is resolved through the injected context, so _context must already
        // be injected when this is called.
        _tint = ContextCompat.getColorStateList(_context, resId);
    }

    @Override
    public void setTintColorStateList(ColorStateList colorStateList) {
        // Passing null here also clears the tint.
        _tint = colorStateList;
    }

    @Override
    public void setCornerRadius(float radius) {
        _cornerRadius = radius;
    }

    @Override
    public void setBorderColor(int color) {
        _borderColor = color;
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

    /**
     * Radius used for the corners of the image content.
     */
    @Override
    public float getCornerRadius() {
        return _cornerRadius;
    }

    /**
     * The color of the border drawn around the picture.
     */
    @Override
    public int getBorderColor() {
        return _borderColor;
    }

    @Override
    public void copyFrom(Style style) {
        // StyleBase copies its own fields first. The image fields below are copied only from
        // another ImageStyle; for any other style they keep their current values.
        super.copyFrom(style);

        if (style instanceof ImageStyle) {
            ImageStyle imageStyle = (ImageStyle) style;

            _maxWidth = imageStyle.getMaxWidth();
            _maxHeight = imageStyle.getMaxHeight();
            _scaleType = imageStyle.getScaleType();
            _tint = imageStyle.getTint();
            _cornerRadius = imageStyle.getCornerRadius();
            _borderColor = imageStyle.getBorderColor();
        }
    }
}
