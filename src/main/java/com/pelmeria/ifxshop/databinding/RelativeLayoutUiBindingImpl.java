/*
 * Keeps one RelativeLayout in step with a RelativeLayoutStyle. setStyle or setVariable stores the
 * style, marks a dirty bit and asks for a rebind. The data binding runtime later runs
 * executeBindings, which takes and clears the bits, reads every style property and applies each
 * one to the view. mDirtyFlags is the only shared state, and every access to it synchronizes on
 * the instance.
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

public class RelativeLayoutUiBindingImpl extends RelativeLayoutUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a style change and bit 0x2 marks a full invalidation. The start value -1 sets
     * every bit, so a pass is pending from the first moment.
     */
    private long mDirtyFlags = -1L;

    public RelativeLayoutUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 makes mapBindings collect just the root view, which arrives as bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RelativeLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The view's tag is cleared, then setRootTag stores this binding on the root. After that,
        // invalidateAll queues the first full bind.
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only 0x2 is left. That still passes the 0x3
                // test in executeBindings, so every property is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending until executeBindings
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style id is accepted, and any other id returns false. A value of another type
        // fails the cast with a ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle Style) {
        // A null style is allowed and binds default values later. For example, flags of 0 become
        // 0x1, and 0x1 & 0x3 is nonzero, so the next pass rebinds.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the change at once. The layout itself changes only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field ever reports a change here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setStyle made during a pass
            // leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean styleClipToPadding = false;
        float styleWeight = 0f;
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingBottom = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float styleHeight = 0f;
        float styleMinHeight = 0f;
        int StyleGravity = 0;
        int styleLayoutGravity = 0;
        boolean styleClipChildren = false;
        float stylePaddingTop = 0f;
        float stylePaddingLeft = 0f;
        float stylePaddingRight = 0f;
        // mStyle is read once, so all values come from one object even if the style is swapped
        // mid-pass.
        com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle Style = mStyle;
        float styleMinWidth = 0f;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null style the locals keep 0, 0f, false and null, and these are still
                // applied below.
                if (Style != null) {
                    // read Style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read Style.clipChildren
                    styleClipChildren = Style.getClipChildren();
                    // read Style.clipToPadding
                    styleClipToPadding = Style.getClipToPadding();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.height
                    styleHeight = Style.getHeight();
                    // read Style.gravity
                    StyleGravity = Style.getGravity();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.relativeLayout, styleWidth);
            CustomBindings.setLayoutHeight(this.relativeLayout, styleHeight);
            CustomBindings.setLayoutGravity(this.relativeLayout, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.relativeLayout, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.relativeLayout, styleBackground);
            this.relativeLayout.setClipChildren(styleClipChildren);
            this.relativeLayout.setClipToPadding(styleClipToPadding);
            this.relativeLayout.setGravity(StyleGravity);
            CustomBindings.setMinHeight(this.relativeLayout, styleMinHeight);
            CustomBindings.setMinWidth(this.relativeLayout, styleMinWidth);
            CustomBindings.setPaddingBottom(this.relativeLayout, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.relativeLayout, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.relativeLayout, stylePaddingRight);
            CustomBindings.setPaddingTop(this.relativeLayout, stylePaddingTop);
            // View.setForeground exists only from API 23, so older builds skip the foreground.
            if (getBuildSdkInt() >= 23) {
                this.relativeLayout.setForeground(styleForeground);
            }
        }
    }
}
