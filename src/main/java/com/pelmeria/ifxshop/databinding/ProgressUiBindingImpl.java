/*
 * Applies a ProgressStyle across three views: sizing, padding and drawables go to the FrameLayout
 * container, one color fills the background View, and another color tints the ProgressBar.
 * setStyle and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and then re-reads and applies every style value. Only the
 * style reference is watched; changes inside the style object need another setStyle or
 * invalidateAll.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class ProgressUiBindingImpl extends ProgressUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so all three views are found through their
        // binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ProgressUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the array for the three tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root FrameLayout container, slot 1 the background View and slot 2 the
        // ProgressBar; this order must match the layout's tags.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Each view's lookup tag is cleared after mapping so the tags stay free for other code.
        this.background.setTag(null);
        this.container.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the null-style defaults are applied even before setStyle is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 1, which requests a full rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            // Any id other than BR.style returns false; a value that is not a ProgressStyle fails
            // at the cast.
            setStyle((com.pelmeria.android.ui.progress.ProgressStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.progress.ProgressStyle Style) {
        // Only the flag change is synchronized; the field is assigned before the lock is taken.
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
            // Clearing the flags under the lock means a setStyle arriving mid-pass schedules
            // another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.progress.ProgressStyle style = mStyle;
        float stylePaddingLeft = 0f;
        int styleProgressBackgroundColor = 0;
        int styleProgressForegroundColor = 0;
        float stylePaddingRight = 0f;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0f;
        float styleWidth = 0f;
        float styleMinHeight = 0f;
        float styleHeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the style is null, every local keeps its zero, false or null default, and
                // those defaults are written to the views below.
                if (style != null) {
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.progressBackgroundColor
                    styleProgressBackgroundColor = style.getProgressBackgroundColor();
                    // read style.progressForegroundColor
                    styleProgressForegroundColor = style.getProgressForegroundColor();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int color becomes a ColorDrawable background; with a null style the color is 0,
            // a fully transparent drawable rather than no background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.background, androidx.databinding.adapters.Converters.convertColorToDrawable(styleProgressBackgroundColor));
            CustomBindings.setLayoutWidth(this.container, styleWidth);
            CustomBindings.setLayoutHeight(this.container, styleHeight);
            CustomBindings.setLayoutGravity(this.container, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.container, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, styleBackground);
            // FrameLayout has its own setForeground at every API level, so, unlike the other style
            // bindings, no version check is needed here.
            this.container.setForeground(styleForeground);
            CustomBindings.setMinHeight(this.container, styleMinHeight);
            CustomBindings.setMinWidth(this.container, styleMinWidth);
            CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.container, stylePaddingRight);
            CustomBindings.setPaddingTop(this.container, stylePaddingTop);
            // Tint lists on ProgressBar exist only from API 21; below that, the progress keeps its
            // theme colors.
            if (getBuildSdkInt() >= 21) {

                // The same foreground color tints both the indeterminate and the determinate
                // drawable, so the bar looks the same in either mode.
                this.progress.setIndeterminateTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(styleProgressForegroundColor));
                this.progress.setProgressTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(styleProgressForegroundColor));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
