/*
 * Applies an ImageStyle to one RoundedImageView: layout size, gravity and weight, minimum and
 * maximum size, scale type, corner radius, border color, padding, tint, background and foreground.
 * setStyle and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object's lock, reads each getter of the style when it is
 * non-null, and writes all the values to the view in one pass. Because the constructor calls
 * invalidateAll, the view is styled once even with no style set.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.ifxshop.BR;

public class ImageUiBindingImpl extends ImageUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Dirty Flags
    private  long mDirtyFlags = -1L;

    public ImageUiBindingImpl(
              DataBindingComponent bindingComponent, @NonNull View root)
    {
        // One view slot is mapped. With no includes and no id table, slot 0 is the root, cast to
        // RoundedImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageUiBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings)
    {
        // No local observable fields are tracked, so onFieldChange has nothing to react to and
        // returns false.
        super(bindingComponent, root, 0
            , (RoundedImageView) bindings[0]
            );

        // Clears the tag that mapBindings used to find the view.
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: any pending 0x1 is replaced by 0x2, which triggers the same
                // full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable  Object variable )
    {
        boolean variableSet = true;
        // Only BR.style is known. Other ids return false, and a value that is not an ImageStyle
        // throws ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
        }
        else
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle Style) {
        // The field is set first, so the pass that requestRebind schedules reads the new style.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear within one lock, so a setStyle after this point sets a new bit and
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.image.ImageStyle style = mStyle;
        float styleMinHeight = 0f;
        float styleMaxWidth = 0f;
        float styleCornerRadius = 0f;
        float stylePaddingLeft = 0f;
        float styleWidth = 0f;
        float styleWeight = 0f;
        // These null defaults mean a null style removes the foreground, background and tint. A
        // scale type of null resets the image to the FIT_CENTER default.
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingBottom = 0f;
        float styleMinWidth = 0f;
        int styleBorderColor = 0;
        android.widget.ImageView.ScaleType styleScaleType = null;
        android.content.res.ColorStateList styleTint = null;
        float stylePaddingTop = 0f;
        float styleMaxHeight = 0f;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleLayoutGravity = 0;
        float styleHeight = 0f;

        // Reached on 0x1, 0x2 or both. For example, a fresh binding given a style holds 0x3, and
        // 0x3 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.maxWidth
                    styleMaxWidth = style.getMaxWidth();
                    // read style.cornerRadius
                    styleCornerRadius = style.getCornerRadius();
                    // read style.padding_left
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.padding_bottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.borderColor
                    styleBorderColor = style.getBorderColor();
                    // read style.scaleType
                    styleScaleType = style.getScaleType();
                    // read style.tint
                    styleTint = style.getTint();
                    // read style.padding_top
                    stylePaddingTop = style.getPaddingTop();
                    // read style.maxHeight
                    styleMaxHeight = style.getMaxHeight();
                    // read style.padding_right
                    stylePaddingRight = style.getPaddingRight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.height
                    styleHeight = style.getHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null style the numeric defaults above are applied, so sizes, padding,
                // corner radius, border color and gravity all receive 0.
                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.image, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.image, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.image, styleLayoutGravity);
                com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.image, styleWeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.image, styleBackground);
                com.pelmeria.android.style.CustomBindings.setMaxHeight(this.image, styleMaxHeight);
                com.pelmeria.android.style.CustomBindings.setMaxWidth(this.image, styleMaxWidth);
                com.pelmeria.android.style.CustomBindings.setMinHeight(this.image, styleMinHeight);
                com.pelmeria.android.style.CustomBindings.setMinWidth(this.image, styleMinWidth);
                // Falls back to FIT_CENTER when the style is null or returns no scale type.
                this.image.setScaleType(styleScaleType != null ? styleScaleType : android.widget.ImageView.ScaleType.FIT_CENTER);
                com.pelmeria.android.style.CustomBindings.setCornerRadius(this.image, styleCornerRadius);
                com.pelmeria.android.style.CustomBindings.setBorderColor(this.image, styleBorderColor);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.image, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.image, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.image, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.image, stylePaddingTop);
                com.pelmeria.android.style.CustomBindings.setImageViewTint(this.image, styleTint);
            // View.setForeground was added in API 23; below that level the foreground is not set.
            if (getBuildSdkInt() >= 23) {
                this.image.setForeground(styleForeground);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
        flag mapping end*/
}
