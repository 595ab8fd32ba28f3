/*
 * Keeps one ScrollView in step with a ScrollStyle. Setting the style marks bit 0x1 and asks for a
 * rebind. invalidateAll marks bit 0x2. executeBindings takes the bits, clears them, reads the
 * style's size, padding, gravity, weight, background and fillViewport, and applies them to the
 * view. All access to mDirtyFlags is synchronized on the instance.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class ScrollUiBindingImpl extends ScrollUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starting at -1 sets both bits, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ScrollUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for one view, the root, which becomes bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ScrollUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            );
        // Clears the view's tag, registers this binding on the root, then schedules the first full
        // bind.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 remains, which still satisfies the 0x3 check and refreshes everything.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id but style. A non-ScrollStyle value fails the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.scroll.ScrollStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.scroll.ScrollStyle Style) {
        // Null is accepted and later applies zeros, false and a null background. Flags go from 0
        // to 0x1, which makes the next pass run.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified now, while the view waits for the rebind.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to 0 under the lock keeps a concurrent setStyle from being lost;
            // it sets a bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleWeight = 0f;
        float stylePaddingRight = 0f;
        float stylePaddingTop = 0f;
        float styleMinHeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingLeft = 0f;
        float stylePaddingBottom = 0f;
        float styleHeight = 0f;
        float styleMinWidth = 0f;
        float styleWidth = 0f;
        // A single read of mStyle keeps the whole pass on one style object.
        com.pelmeria.android.ui.scroll.ScrollStyle Style = mStyle;
        boolean styleFillViewport = false;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null style leaves the defaults in place, and they are applied below.
                if (Style != null) {
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.height
                    styleHeight = Style.getHeight();
                    // read Style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.fillViewport
                    styleFillViewport = Style.getFillViewport();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.scrollView, styleWidth);
            CustomBindings.setLayoutHeight(this.scrollView, styleHeight);
            CustomBindings.setLayoutGravity(this.scrollView, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.scrollView, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.scrollView, styleBackground);
            // The view's setFillViewport is called directly, with no adapter in between.
            this.scrollView.setFillViewport(styleFillViewport);
            CustomBindings.setMinHeight(this.scrollView, styleMinHeight);
            CustomBindings.setMinWidth(this.scrollView, styleMinWidth);
            CustomBindings.setPaddingBottom(this.scrollView, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.scrollView, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.scrollView, stylePaddingRight);
            CustomBindings.setPaddingTop(this.scrollView, stylePaddingTop);
        }
    }
}
