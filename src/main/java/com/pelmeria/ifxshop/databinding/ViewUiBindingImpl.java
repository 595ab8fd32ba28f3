/*
 * Applies a ViewStyle to one divider view: setStyle records the style and marks it dirty, and the
 * framework's later executeBindings call copies the style's size, gravity, weight, padding,
 * minimum sizes, background and foreground onto the view. The only state shared between the
 * setters and that pass is a long of dirty bits, guarded by synchronizing on this: 0x1 means the
 * style changed and 0x2 means everything was invalidated.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.ifxshop.BR;

public class ViewUiBindingImpl extends ViewUiBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x2, so the
     * first pass runs even if setStyle is never called.
     */
    private long mDirtyFlags = -1L;

    public ViewUiBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange returning
        // false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[0]
            );
        // The divider's layout tag is cleared, setRootTag then ties the root to this binding, and
        // invalidateAll schedules the first full pass.
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 is dropped;
                // executeBindings handles 0x2 the same way, so the style is still applied.
                mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any id but style returns false, so the caller knows this binding has no such variable.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.divider.ViewStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(com.pelmeria.android.ui.divider.ViewStyle Style) {
        // Only the dirty bit is set under the lock; requestRebind then schedules executeBindings.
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
            // The flags are copied and cleared under the lock, so a setStyle that arrives during
            // this pass sets a new bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleHeight = 0f;
        float styleWeight = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingRight = 0f;
        float styleWidth = 0f;
        float styleMinWidth = 0f;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        com.pelmeria.android.ui.divider.ViewStyle Style = mStyle;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingBottom = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float styleMinHeight = 0f;

        // Mask 0x3 covers both bits; for example, invalidateAll (0x2) followed by setStyle gives
        // 0x3, and one pass applies the style once.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the locals keep their zero or null defaults, and those
                // defaults are still written to the divider below.
                if (Style != null) {
                    // read Style.paddingLeft
                    stylePaddingLeft = Style.getPaddingLeft();
                    // read Style.weight
                    styleWeight = Style.getWeight();
                    // read Style.paddingRight
                    stylePaddingRight = Style.getPaddingRight();
                    // read Style.paddingTop
                    stylePaddingTop = Style.getPaddingTop();
                    // read Style.minWidth
                    styleMinWidth = Style.getMinWidth();
                    // read Style.width
                    styleWidth = Style.getWidth();
                    // read Style.paddingBottom
                    stylePaddingBottom = Style.getPaddingBottom();
                    // read Style.foreground
                    styleForeground = Style.getForeground();
                    // read Style.layoutGravity
                    styleLayoutGravity = Style.getLayoutGravity();
                    // read Style.minHeight
                    styleMinHeight = Style.getMinHeight();
                    // read Style.background
                    styleBackground = Style.getBackground();
                    // read Style.height
                    styleHeight = Style.getHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.divider, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.divider, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.divider, styleLayoutGravity);
                com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.divider, styleWeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, styleBackground);
                com.pelmeria.android.style.CustomBindings.setMinHeight(this.divider, styleMinHeight);
                com.pelmeria.android.style.CustomBindings.setMinWidth(this.divider, styleMinWidth);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.divider, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.divider, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.divider, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.divider, stylePaddingTop);
            // View.setForeground is available only from API level 23, so older devices skip the
            // foreground.
            if(getBuildSdkInt() >= 23) {
                this.divider.setForeground(styleForeground);
            }
        }
    }
}
