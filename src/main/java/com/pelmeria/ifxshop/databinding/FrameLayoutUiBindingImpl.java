/*
 * Binds the layout's single FrameLayout to a FrameLayoutStyle. setStyle stores the style, sets bit
 * 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * the bits under the instance lock and, when either is present, writes layout size, gravity,
 * weight, minimum size, padding, background and foreground to the FrameLayout. A null style writes
 * 0 or null for each of these.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.ifxshop.BR;

public class FrameLayoutUiBindingImpl extends FrameLayoutUiBinding {

    /**
     * Both tables stay null since the layout has no included layouts and no extra id-only views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FrameLayoutUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 1 slot, and the private constructor casts slot 0 to the FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FrameLayoutUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            );
        // Clears the lookup tag left on the FrameLayout, records this binding on root, then queues
        // an initial pass so the view is styled even with no style yet.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2, which executeBindings' 0x3 mask
                // still recognises.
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
        // Only BR.style is handled. Other ids return false, and a value of another class fails in
        // the cast.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.frame.FrameLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.layout.frame.FrameLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change after the bit is set; the rebind itself is only scheduled
        // here.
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
            // Reading and zeroing in one locked step means a style set during this pass leaves a
            // new bit behind and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float stylePaddingLeft = 0;
        float styleMinHeight = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingBottom = 0;
        float stylePaddingRight = 0;
        float styleWeight = 0;
        float styleHeight = 0;
        float stylePaddingTop = 0;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0;
        float styleWidth = 0;
        // The style is read after the flags were cleared, so this pass uses the newest style even
        // if it was set just before the snapshot.
        com.pelmeria.android.ui.layout.frame.FrameLayoutStyle style = mStyle;

        // Dirty 0x1 masked with 0x3 gives 1 and dirty 0x2 gives 2, so a new style and
        // invalidateAll both lead to a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    stylePaddingLeft = style.getPaddingLeft();
                    styleWeight = style.getWeight();
                    stylePaddingRight = style.getPaddingRight();
                    stylePaddingTop = style.getPaddingTop();
                    styleMinWidth = style.getMinWidth();
                    styleWidth = style.getWidth();
                    stylePaddingBottom = style.getPaddingBottom();
                    styleForeground = style.getForeground();
                    styleLayoutGravity = style.getLayoutGravity();
                    styleMinHeight = style.getMinHeight();
                    styleBackground = style.getBackground();
                    styleHeight = style.getHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.frameLayout, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.frameLayout, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.frameLayout, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.frameLayout, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.frameLayout, styleBackground);
            // FrameLayout has its own setForeground from API 1, so no SDK check guards this call.
            this.frameLayout.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.frameLayout, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.frameLayout, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.frameLayout, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.frameLayout, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.frameLayout, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.frameLayout, stylePaddingTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
