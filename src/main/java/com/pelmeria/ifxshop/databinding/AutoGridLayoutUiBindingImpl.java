/*
 * Keeps the AutoGridLayout in step with the AutoGridLayoutStyle held by the binding. setStyle and
 * invalidateAll set bits in mDirtyFlags under the object's lock and ask for a rebind.
 * executeBindings later takes and clears those bits, reads every style property and pushes the
 * values onto grid through CustomBindings and the standard background adapter. The constructor
 * calls invalidateAll, so the first pass runs even when no style has been set, writing zero sizes,
 * zero padding, gravity 0 and null drawables.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class AutoGridLayoutUiBindingImpl extends AutoGridLayoutUiBinding {

    /**
     * Both tables are null because the layout has no included layouts and no views mapped by id
     * alone, so mapBindings only finds the tagged root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AutoGridLayoutUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a one-slot array; slot 0 holds the root AutoGridLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AutoGridLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.ui.layout.autogrid.AutoGridLayout) bindings[0]
            );
        // Clears the tag mapBindings used to locate the view, so the view no longer carries
        // binding data.
        this.grid.setTag(null);
        // Stores this binding on the root view so a later lookup by view returns this instance.
        setRootTag(root);
        // Sets the invalidate-all bit so that the first pass applies values even while mStyle is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them. Any pending style bit can be
                // dropped, because executeBindings treats 0x1 and 0x2 the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit still set means executeBindings owes the view an update.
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
        // Only the style variable is known; for any other id the method returns false and leaves
        // the binding unchanged.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Example: after the constructor the flags are 0x2; setStyle makes them 0x3, and a
            // single pass of executeBindings handles both bits, then resets the flags to 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the bindable style property before the rebind is scheduled.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setStyle that arrives during the pass then
        // sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when style is null, and they are still applied below, which
        // resets the view.
        float styleWeight = 0.0f;
        float styleMinWidth = 0.0f;
        com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle style = mStyle;
        float stylePaddingLeft = 0.0f;
        float stylePaddingRight = 0.0f;
        float stylePaddingBottom = 0.0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingTop = 0.0f;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        float styleMinHeight = 0.0f;

        // Mask 0x3 covers both the style bit and the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Width and height go first, then gravity and weight, all through the app's
            // CustomBindings helpers.
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.grid, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.grid, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.grid, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.grid, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, styleBackground);
            // The foreground is set straight on the view, with no SDK check.
            this.grid.setForeground(styleForeground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.grid, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.grid, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
