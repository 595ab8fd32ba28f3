/*
 * Applies a ViewPagerStyle to a single IfxViewPager: size, gravity, weight, min sizes, padding,
 * background and foreground. setStyle sets dirty bit 0x1 and invalidateAll sets 0x2, and each
 * requests a rebind. executeBindings swaps the flags to zero under the lock, reads every style
 * getter once, and pushes all values to the pager, because both bits fall under the 0x3 mask.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.viewpager.widget.IfxViewPager;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.ifxshop.BR;

public class ViewPagerUiBindingImpl extends ViewPagerUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set at creation, and the constructor's invalidateAll then narrows this to 0x2.
     * Later reads and writes all happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ViewPagerUiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 1 view, the pager at index 0. No included layouts or id-only views are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewPagerUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (IfxViewPager) bindings[0]
            );
        // Clears the pager's tag once it has been mapped. setRootTag then links the root view to
        // this binding.
        this.viewPager.setTag(null);
        setRootTag(root);
        // Forces the first pass, so the pager receives the style, or the null-style defaults,
        // before it is first drawn.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full refresh already covers bit 0x1 under the
                // 0x3 mask.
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
     * Only BR.style is handled, and other ids return false. A value that is not a ViewPagerStyle
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((ViewPagerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable ViewPagerStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full refresh is not dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a setStyle made during
            // the pass sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewPagerStyle style = mStyle;
        float styleGetPaddingLeft = 0;
        float styleGetHeight = 0;
        float styleGetWeight = 0;
        float styleGetPaddingRight = 0;
        float styleGetMinWidth = 0;
        float styleGetWidth = 0;
        float styleGetPaddingTop = 0;
        float styleGetMinHeight = 0;
        float styleGetPaddingBottom = 0;
        Drawable styleGetForeground = null;
        Drawable styleGetBackground = null;
        int styleGetLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the locals stay at 0 and null, and the apply block still
                // writes them. Clearing the style therefore resets the pager's sizes, padding,
                // gravity and drawables.
                if (style != null) {
                    // read style.getPaddingLeft()
                    styleGetPaddingLeft = style.getPaddingLeft();
                    // read style.getHeight()
                    styleGetHeight = style.getHeight();
                    // read style.getWeight()
                    styleGetWeight = style.getWeight();
                    // read style.getPaddingRight()
                    styleGetPaddingRight = style.getPaddingRight();
                    // read style.getMinWidth()
                    styleGetMinWidth = style.getMinWidth();
                    // read style.getWidth()
                    styleGetWidth = style.getWidth();
                    // read style.getPaddingTop()
                    styleGetPaddingTop = style.getPaddingTop();
                    // read style.getMinHeight()
                    styleGetMinHeight = style.getMinHeight();
                    // read style.getPaddingBottom()
                    styleGetPaddingBottom = style.getPaddingBottom();
                    // read style.getForeground()
                    styleGetForeground = style.getForeground();
                    // read style.getBackground()
                    styleGetBackground = style.getBackground();
                    // read style.getLayoutGravity()
                    styleGetLayoutGravity = style.getLayoutGravity();
                }
        }
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is nonzero, so every setter below runs,
        // just as after setStyle.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.viewPager, styleGetWidth);
            CustomBindings.setLayoutHeight(this.viewPager, styleGetHeight);
            CustomBindings.setLayoutGravity(this.viewPager, styleGetLayoutGravity);
            CustomBindings.setLayoutWeight(this.viewPager, styleGetWeight);
            ViewBindingAdapter.setBackground(this.viewPager, styleGetBackground);
            CustomBindings.setMinHeight(this.viewPager, styleGetMinHeight);
            CustomBindings.setMinWidth(this.viewPager, styleGetMinWidth);
            CustomBindings.setPaddingBottom(this.viewPager, styleGetPaddingBottom);
            CustomBindings.setPaddingLeft(this.viewPager, styleGetPaddingLeft);
            CustomBindings.setPaddingRight(this.viewPager, styleGetPaddingRight);
            CustomBindings.setPaddingTop(this.viewPager, styleGetPaddingTop);
            // View.setForeground is only available from API 23, so below that the foreground is
            // not applied.
            if(getBuildSdkInt() >= 23) {
                this.viewPager.setForeground(styleGetForeground);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
