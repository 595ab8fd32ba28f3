/*
 * Applies an ImageStyle to the transitioning image layout. Size, gravity, weight, min and max
 * limits, padding, corner radius, border, background and foreground go to the rounded container.
 * Scale type and tint go to both image views alike. Changes are kept in a dirty-flag word:
 * setStyle sets 0x1 and invalidateAll sets 0x2, and each requests a rebind. executeBindings takes
 * and clears the flags under the lock, reads every getter once, and applies all values in one
 * pass, because both bits share the 0x3 mask.
 */
package com.pelmeria.ifxshop.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.MaxSizeFrameLayoutBindings;
import com.pelmeria.android.style.bindings.RoundedFrameLayoutBindings;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.BR;

public class TransitioningImageUiBindingImpl extends TransitioningImageUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set at creation, and the constructor's invalidateAll then narrows this to 0x2.
     * Bit 0x1 means the style changed and bit 0x2 means a full refresh. Later reads and writes all
     * happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public TransitioningImageUiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings pulls 3 views from the root. Index 0 is the container, and indexes 1 and 2
        // are the two images, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransitioningImageUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RoundedFrameLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        // Clears the tags on all three mapped views. setRootTag then links the root view back to
        // this binding.
        this.container.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so that the first pass applies the style, or its null defaults.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough, because every block in
                // executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.style is accepted, and any other id returns false. A style value that is not an
     * ImageStyle throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((ImageStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable ImageStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags in one locked step, so a setStyle made during the
            // pass triggers a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageStyle style = mStyle;
        float styleGetPaddingLeft = 0;
        float styleGetMaxWidth = 0;
        float styleGetPaddingTop = 0;
        float styleGetWeight = 0;
        float styleGetPaddingRight = 0;
        float styleGetMaxHeight = 0;
        float styleGetCornerRadius = 0;
        float styleGetMinWidth = 0;
        int styleGetBorderColor = 0;
        ColorStateList styleGetTint = null;
        float styleGetWidth = 0;
        float styleGetHeight = 0;
        int styleGetLayoutGravity = 0;
        float styleGetPaddingBottom = 0;
        Drawable styleGetBackground = null;
        ImageView.ScaleType styleGetScaleType = null;
        float styleGetMinHeight = 0;
        Drawable styleGetForeground = null;

        // The read block and the apply block use the same 0x3 test, so they always run together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the tint stays null, which is then passed to both images; the
                // scale type falls back to FIT_CENTER.
                if (style != null) {
                    // read style.getPaddingLeft()
                    styleGetPaddingLeft = style.getPaddingLeft();
                    // read style.getMaxWidth()
                    styleGetMaxWidth = style.getMaxWidth();
                    // read style.getPaddingTop()
                    styleGetPaddingTop = style.getPaddingTop();
                    // read style.getWeight()
                    styleGetWeight = style.getWeight();
                    // read style.getPaddingRight()
                    styleGetPaddingRight = style.getPaddingRight();
                    // read style.getMaxHeight()
                    styleGetMaxHeight = style.getMaxHeight();
                    // read style.getCornerRadius()
                    styleGetCornerRadius = style.getCornerRadius();
                    // read style.getMinWidth()
                    styleGetMinWidth = style.getMinWidth();
                    // read style.getBorderColor()
                    styleGetBorderColor = style.getBorderColor();
                    // read style.getTint()
                    styleGetTint = style.getTint();
                    // read style.getWidth()
                    styleGetWidth = style.getWidth();
                    // read style.getHeight()
                    styleGetHeight = style.getHeight();
                    // read style.getLayoutGravity()
                    styleGetLayoutGravity = style.getLayoutGravity();
                    // read style.getPaddingBottom()
                    styleGetPaddingBottom = style.getPaddingBottom();
                    // read style.getBackground()
                    styleGetBackground = style.getBackground();
                    // read style.getScaleType()
                    styleGetScaleType = style.getScaleType();
                    // read style.getMinHeight()
                    styleGetMinHeight = style.getMinHeight();
                    // read style.getForeground()
                    styleGetForeground = style.getForeground();
                }
        }
        // Container properties are applied first, then the same scale type and tint go to each
        // image, so the two images always get identical settings.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.container, styleGetWidth);
            CustomBindings.setLayoutHeight(this.container, styleGetHeight);
            CustomBindings.setLayoutGravity(this.container, styleGetLayoutGravity);
            CustomBindings.setLayoutWeight(this.container, styleGetWeight);
            ViewBindingAdapter.setBackground(this.container, styleGetBackground);
            this.container.setForeground(styleGetForeground);
            // Min sizes, corner radius, border color and max limits all go through binding
            // adapters. With a null style each is applied as 0.
            CustomBindings.setMinHeight(this.container, styleGetMinHeight);
            CustomBindings.setMinWidth(this.container, styleGetMinWidth);
            RoundedFrameLayoutBindings.setCornerRadius(this.container, styleGetCornerRadius);
            RoundedFrameLayoutBindings.setBorderColor(this.container, styleGetBorderColor);
            MaxSizeFrameLayoutBindings.setMaxHeight(this.container, styleGetMaxHeight);
            MaxSizeFrameLayoutBindings.setMaxWidth(this.container, styleGetMaxWidth);
            CustomBindings.setPaddingBottom(this.container, styleGetPaddingBottom);
            CustomBindings.setPaddingLeft(this.container, styleGetPaddingLeft);
            CustomBindings.setPaddingRight(this.container, styleGetPaddingRight);
            CustomBindings.setPaddingTop(this.container, styleGetPaddingTop);
            // Example: if style.getScaleType() returns null, both images get FIT_CENTER, while a
            // value such as CENTER_CROP is passed through unchanged.
            if (styleGetScaleType == null) styleGetScaleType = ImageView.ScaleType.FIT_CENTER;
            this.imageOne.setScaleType(styleGetScaleType);
            CustomBindings.setImageViewTint(this.imageOne, styleGetTint);
            this.imageTwo.setScaleType(styleGetScaleType);
            CustomBindings.setImageViewTint(this.imageTwo, styleGetTint);
        }
    }

    /**
     * The local field count is 0, so no observable field is tracked and this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
