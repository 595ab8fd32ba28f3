/*
 * Holds a view's layout and look as plain fields: size and padding in dp, gravity, weight,
 * clipping flags, and background and foreground drawables. Most setters write their field
 * directly. The background color, selected color and ripple color setters instead go through
 * updateRipple, which rebuilds the drawables from the three stored colors. On API 23 and up the
 * ripple goes into the foreground over a plain color background. Below that, the background color
 * and the ripple are merged into one background drawable. assemble must run first to set the
 * layout defaults.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;

import com.pelmeria.android.App;
import com.pelmeria.android.util.DrawableUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.util.Objects;

public abstract class StyleBase implements Style {

    /**
     * Because NO_COLOR is null, the Integer color fields use null for "unset"; isColor also treats
     * 0 as unset.
     */
    public static final Integer NO_COLOR = null;
    protected boolean _clipChildren;
    protected boolean _clipToPadding;
    protected float _width;
    protected float _height;
    protected float _minWidth;
    protected float _minHeight;
    protected float _weight;
    protected int _layoutGravity;
    protected float _paddingTop;
    protected float _paddingBottom;
    protected float _paddingLeft;
    protected float _paddingRight;
    /**
     * These three colors are the inputs updateRipple uses to rebuild the drawables. Setting a
     * background drawable or resource resets the background color, and every foreground setter
     * resets the ripple color.
     */
    private Integer _rippleColor = NO_COLOR;
    private Integer _backgroundColor = NO_COLOR;
    private Integer _selectedColor = NO_COLOR;
    private Drawable _background;
    private Drawable _foreground;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // Resets the layout values and both drawables but leaves the three color fields alone, so
        // on a fresh instance they stay NO_COLOR from their initializers.
        _clipChildren = true;
        _clipToPadding = true;
        // -2 means wrap content
        _width = -2.0F;
        _height = -2.0F;
        _minWidth = 0;
        _minHeight = 0;
        _weight = 0;
        _layoutGravity = 0;
        _paddingTop = 0;
        _paddingBottom = 0;
        _paddingLeft = 0;
        _paddingRight = 0;

        _background = null;
        _foreground = null;
    }

    @Override
    public void copyFrom(Style other) {
        // Values are read through the Style getters, so any implementation can be the source; the
        // two drawables go through DrawableUtil.mutableDrawable before being stored.
        _clipChildren = other.getClipChildren();
        _clipToPadding = other.getClipToPadding();
        _width = other.getWidth();
        _height = other.getHeight();
        _minWidth = other.getMinWidth();
        _minHeight = other.getMinHeight();
        _weight = other.getWeight();
        _layoutGravity = other.getLayoutGravity();
        _paddingTop = other.getPaddingTop();
        _paddingBottom = other.getPaddingBottom();
        _paddingLeft = other.getPaddingLeft();
        _paddingRight = other.getPaddingRight();

        _background = DrawableUtil.mutableDrawable(other.getBackground());
        _foreground = DrawableUtil.mutableDrawable(other.getForeground());

        // Style has no getters for the ripple, background and selected colors, so they are copied
        // only from another StyleBase; otherwise this instance keeps its own.
        if (other instanceof StyleBase) {
            StyleBase styleBase = (StyleBase) other;
            _rippleColor = styleBase._rippleColor;
            _backgroundColor = styleBase._backgroundColor;
            _selectedColor = styleBase._selectedColor;
        }
    }

    @Override
    public void setClipChildren(boolean clip) {
        _clipChildren = clip;
    }

    @Override
    public void setClipToPadding(boolean clip) {
        _clipToPadding = clip;
    }

    @Override
    public void setWidth(float width) {
        _width = width;
    }

    @Override
    public void setHeight(float height) {
        _height = height;
    }

    @Override
    public void setMinWidth(float minWidth) {
        _minWidth = minWidth;
    }

    @Override
    public void setMinHeight(float minHeight) {
        _minHeight = minHeight;
    }

    @Override
    public void setWeight(float weight) {
        _weight = weight;
    }

    @Override
    public void setLayoutGravity(int gravity) {
        _layoutGravity = gravity;
    }

    @Override
    public void setPadding(Padding padding) {
        // Reads the Padding fields one by one, so a null argument throws NullPointerException.
        _paddingLeft = padding.left;
        _paddingTop = padding.top;
        _paddingBottom = padding.bottom;
        _paddingRight = padding.right;
    }

    @Override
    public void setPaddingTop(float padding) {
        _paddingTop = padding;
    }

    @Override
    public void setPaddingBottom(float padding) {
        _paddingBottom = padding;
    }

    @Override
    public void setPaddingLeft(float padding) {
        _paddingLeft = padding;
    }

    @Override
    public void setPaddingRight(float padding) {
        _paddingRight = padding;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Clearing the background color means a later removeRippleEffect keeps this drawable
        // instead of replacing it with a ColorDrawable; the ripple is not rebuilt here.
        _backgroundColor = NO_COLOR;
        _background = drawable;
    }

    @Override
    public void setBackgroundColor(int color) {
        // An unchanged color does nothing. Otherwise the old background is dropped and
        // updateRipple rebuilds it, either as a plain ColorDrawable (none for 0) or together with
        // the ripple.
        if (!Objects.equals(_backgroundColor, color)) {
            _backgroundColor = color;
            _background = null;
            updateRipple();
        }
    }

    @Override
    public void setSelectedColor(Integer color) {
        // Null clears the color. The selected color only appears inside ripple content, so it has
        // no visible effect unless a real ripple color is set.
        if (!Objects.equals(_selectedColor, color)) {
            _selectedColor = color;
            updateRipple();
        }
    }

    @Override
    public void setBackgroundResourceId(int id) {
        // Like setBackgroundDrawable, this drops the background color and does not rebuild the
        // ripple.
        _backgroundColor = NO_COLOR;
        _background = App.getInstance().getResources().getDrawable(id);
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        // Clearing the ripple color makes the next setRippleColor count as a change and rebuild
        // the drawables.
        _rippleColor = NO_COLOR;
        _foreground = drawable;
    }

    @Override
    public void setForegroundColor(int color) {
        _rippleColor = NO_COLOR;
        _foreground = new ColorDrawable(color);
    }

    @Override
    public void setForegroundResourceId(int id) {
        _rippleColor = NO_COLOR;
        _foreground = App.getInstance().getResources().getDrawable(id);
    }

    @Override
    public void setRippleColor(int color) {
        // The first call after NO_COLOR always counts as a change; passing 0 removes the ripple,
        // because isColor rejects 0.
        if (!Objects.equals(_rippleColor, color)) {
            _rippleColor = color;
            updateRipple();
        }
    }

    @Override
    public boolean getClipChildren() {
        return _clipChildren;
    }

    @Override
    public boolean getClipToPadding() {
        return _clipToPadding;
    }

    @Override
    public float getWidth() {
        return _width;
    }

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public float getMinWidth() {
        return _minWidth;
    }

    @Override
    public float getMinHeight() {
        return _minHeight;
    }

    @Override
    public float getWeight() {
        return _weight;
    }

    @Override
    public int getLayoutGravity() {
        return _layoutGravity;
    }

    @Override
    public float getPaddingTop() {
        return _paddingTop;
    }

    @Override
    public float getPaddingBottom() {
        return _paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return _paddingLeft;
    }

    @Override
    public float getPaddingRight() {
        return _paddingRight;
    }

    @Override
    public Drawable getBackground() {
        return _background;
    }

    @Override
    public Drawable getForeground() {
        return _foreground;
    }

    private boolean hasForegroundProperty() {
        // Views draw a foreground drawable from API 23 (M) on; earlier the ripple has to live in
        // the background.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void updateRipple() {
        // A real ripple color builds a RippleDrawable; NO_COLOR or 0 removes it and restores the
        // plain background.
        if (isColor(_rippleColor)) {
            addRippleEffect(_rippleColor, _backgroundColor);
        } else {
            removeRippleEffect();
        }
    }

    private void addRippleEffect(int rippleColor, Integer backgroundColor) {
        Drawable content = null;
        if (isColor(backgroundColor)) {
            // On API 23+ the background color gets its own ColorDrawable. The ripple content then
            // only needs the selected state, and stays null without a selected color.
            if (hasForegroundProperty()) {
                _background = new ColorDrawable(backgroundColor);
                if (isColor(_selectedColor)) {
                    content = createRippleContent(null);
                }
            } else {
                // Below API 23 the background and the ripple share one drawable, so the background
                // color must go into the ripple's content.
                content = createRippleContent(backgroundColor);
            }
        } else {
            content = createRippleContent(null);
        }
        // Example: ripple 0x33000000 and background 0xFFFFFFFF with no selected color. On API 23+,
        // _background is a white ColorDrawable and _foreground a RippleDrawable with null content.
        // Below 23, the white ColorDrawable becomes the ripple's content and the ripple becomes
        // _background. The rectangular mask bounds the ripple even when the content is null.
        Drawable mask = new ShapeDrawable(new RectShape());
        setForegroundIfSupportedOtherwiseBackground(new RippleDrawable(getRippleColorStateList(rippleColor), content, mask));
    }

    private void removeRippleEffect() {
        _foreground = null;
        // NO_COLOR here means the background came from a drawable or a resource, and it is kept; a
        // color of 0 leaves no background.
        if (!Objects.equals(_backgroundColor, NO_COLOR)) {
            if (_backgroundColor == 0) {
                _background = null;
            } else {
                _background = new ColorDrawable(_backgroundColor);
            }
        }
    }

    private ColorStateList getRippleColorStateList(int rippleColor) {
        // A single empty state set matches every state, so the ripple always uses rippleColor.
        return new ColorStateList(new int[][]{new int[]{}}, new int[]{rippleColor});
    }

    private void setForegroundIfSupportedOtherwiseBackground(Drawable drawable) {
        if (hasForegroundProperty()) {
            _foreground = drawable;
        } else {
            _background = drawable;
        }
    }

    private boolean isColor(Integer integer) {
        // Null and 0 both mean "no color", so fully transparent black cannot be used as a real
        // color here.
        return integer != null && !Objects.equals(integer, NO_COLOR) && !Objects.equals(integer, 0);
    }

    private Drawable createRippleContent(Integer backgroundColor) {
        Drawable rippleContent = null;
        // StateListDrawable picks the first matching entry, so the empty catch-all state must come
        // last. Selected or activated views show the selected color, others the background color
        // or nothing.
        if (isColor(_selectedColor)) {
            Drawable selectedDrawable = new ColorDrawable(_selectedColor);
            StateListDrawable stateListDrawable = new StateListDrawable();

            rippleContent = stateListDrawable;
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_activated}, selectedDrawable);
            if (isColor(backgroundColor)) {
                stateListDrawable.addState(new int[]{}, new ColorDrawable(backgroundColor));
            }
        } else if (isColor(backgroundColor)) {
            // Returns null when neither a selected nor a background color is set.
            rippleContent = new ColorDrawable(backgroundColor);
        }
        return rippleContent;
    }
}
