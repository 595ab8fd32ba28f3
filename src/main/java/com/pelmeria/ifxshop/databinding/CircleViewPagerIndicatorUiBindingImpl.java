/*
 * Binds the layout's single CirclePageIndicator to a CircleViewPagerIndicatorStyle. setStyle
 * stores the style, sets bit 0x1 in mDirtyFlags and asks for a rebind, and invalidateAll does the
 * same with bit 0x2. executeBindings later takes and clears those bits under the instance lock.
 * When either bit is set, it copies every style value onto the indicator's layout params, minimum
 * size, padding, colors, radius, background and foreground, using 0, null or false when the style
 * is null. Every read and write of mDirtyFlags sits inside synchronized(this), so a bit set from
 * another thread is not lost.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;
import com.pelmeria.ifxshop.BR;

public class CircleViewPagerIndicatorUiBindingImpl extends CircleViewPagerIndicatorUiBinding {

    /**
     * Both tables stay null because the layout has no included layouts and no extra id-only views
     * to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CircleViewPagerIndicatorUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 1 slot. Slot 0 holds the indicator, which
        // the private constructor casts and hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CircleViewPagerIndicatorUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (CirclePageIndicator) bindings[0]
            );
        // Clears the tag that mapBindings used to find the indicator. setRootTag then records this
        // binding on root, and invalidateAll queues the first pass so the view gets values even
        // before any style is set.
        this.circleIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with the single
                // bit 0x2, which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from setStyle or invalidateAll, means executeBindings has
            // not yet consumed the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.style is accepted. Any other id returns false and changes nothing, and a value
        // that is not a CircleViewPagerIndicatorStyle fails in the cast.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.style are told after the bit is set; requestRebind only
        // schedules executeBindings and does not run it here.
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
            // Copying and then zeroing under the lock means a setStyle arriving during this pass
            // sets a fresh bit and gets its own pass instead of being wiped. mStyle is read only
            // after the clear, so that pass sees the newest style.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle style = mStyle;
        float stylePaddingLeft = 0;
        float styleWeight = 0;
        float stylePaddingRight = 0;
        float stylePaddingTop = 0;
        float styleMinWidth = 0;
        int styleStrokeColor = 0;
        float styleWidth = 0;
        float stylePaddingBottom = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        float styleMinHeight = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleHeight = 0;
        int stylePageColor = 0;
        float styleRadius = 0;
        int styleFillColor = 0;

        // The mask 0x3 covers both bits: dirty 0x1 (style set) gives 1 and dirty 0x2
        // (invalidateAll) gives 2, so either path refreshes every value. With a null style, the
        // defaults above stay 0, null or false and are pushed to the view as they are.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    stylePaddingLeft = style.getPaddingLeft();
                    styleWeight = style.getWeight();
                    stylePaddingRight = style.getPaddingRight();
                    stylePaddingTop = style.getPaddingTop();
                    styleMinWidth = style.getMinWidth();
                    styleStrokeColor = style.getStrokeColor();
                    styleWidth = style.getWidth();
                    stylePaddingBottom = style.getPaddingBottom();
                    styleForeground = style.getForeground();
                    styleLayoutGravity = style.getLayoutGravity();
                    styleMinHeight = style.getMinHeight();
                    styleBackground = style.getBackground();
                    styleHeight = style.getHeight();
                    stylePageColor = style.getPageColor();
                    styleRadius = style.getRadius();
                    styleFillColor = style.getFillColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.circleIndicator, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.circleIndicator, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.circleIndicator, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.circleIndicator, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.circleIndicator, styleBackground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.circleIndicator, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.circleIndicator, styleMinWidth);
            this.circleIndicator.setFillColor(styleFillColor);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.circleIndicator, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.circleIndicator, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.circleIndicator, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.circleIndicator, stylePaddingTop);
            this.circleIndicator.setPageColor(stylePageColor);
            CirclePageIndicator.setDpRadius(this.circleIndicator, styleRadius);
            this.circleIndicator.setStrokeColor(styleStrokeColor);
            // View.setForeground exists only from API 23, so on older devices the style's
            // foreground is ignored.
            if (getBuildSdkInt() >= 23) {
                this.circleIndicator.setForeground(styleForeground);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
