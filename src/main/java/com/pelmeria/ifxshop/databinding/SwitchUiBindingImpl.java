/*
 * Keeps one Switch in step with a SwitchStyle. setStyle and setVariable store the style, set dirty
 * bit 0x1 and request a rebind. invalidateAll sets bit 0x2. executeBindings takes and clears the
 * bits, then applies size, gravity, weight, background, padding and, on API 23 and up, the
 * foreground. Each read and write of mDirtyFlags is synchronized on the instance.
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

public class SwitchUiBindingImpl extends SwitchUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits start set, so a bind is pending until the first pass clears them.
     */
    private long mDirtyFlags = -1L;

    public SwitchUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests one bound view, the root, which is returned in bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SwitchUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[0]
            );
        // Clears the view's tag, attaches this binding to the root and queues the first full bind.
        this.control.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2; the 0x3 check still fires, so every property is
                // reapplied.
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
        // Only the style id is handled; other ids return false. A wrong type throws a
        // ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.switch_control.SwitchStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.input.switch_control.SwitchStyle Style) {
        // Null is allowed and binds defaults. Flags 0 become 0x1, and 0x1 & 0x3 is nonzero, so the
        // next pass runs.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together keeps a change made during the pass marked for
            // the following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float stylePaddingRight = 0f;
        float styleHeight = 0f;
        float stylePaddingTop = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingLeft = 0f;
        float stylePaddingBottom = 0f;
        float styleWeight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleWidth = 0f;
        com.pelmeria.android.ui.input.switch_control.SwitchStyle Style = mStyle;
        int styleLayoutGravity = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null style leaves zeros and null drawables, and these are still applied below.
                if (Style != null) {
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.height
                    styleHeight = Style.getHeight();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.control, styleWidth);
            CustomBindings.setLayoutHeight(this.control, styleHeight);
            CustomBindings.setLayoutGravity(this.control, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.control, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.control, styleBackground);
            CustomBindings.setPaddingBottom(this.control, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.control, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.control, stylePaddingRight);
            CustomBindings.setPaddingTop(this.control, stylePaddingTop);
            // setForeground on View needs API 23, so earlier builds leave the foreground
            // unchanged.
            if (getBuildSdkInt() >= 23) {
                this.control.setForeground(styleForeground);
            }
        }
    }
}
