/*
 * Applies a CaretCellStyle to the container of a caret cell through a dirty-flag cycle. setStyle
 * and invalidateAll record bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings takes and clears the bits, reads each style property once and pushes the values
 * onto container. caret is only located here, never styled. Because the constructor calls
 * invalidateAll, the first pass always runs, and with no style it writes zeros, gravity 0 and null
 * drawables.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;
import com.pelmeria.ifxshop.R;

public class CaretCellUiBindingImpl extends CaretCellUiBinding {

    /**
     * There are no included layouts; only the caret id needs mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps R.id.caret to slot 1, because slot 0 belongs to the tagged root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.caret, 1);
    }

    public CaretCellUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root container and index 1 is caret.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CaretCellUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding tag on container; caret is found by id, so it has no such tag to
        // clear.
        this.container.setTag(null);
        // Stores this binding on the root so a lookup by view finds this instance.
        setRootTag(root);
        // Sets the full-refresh bit so the first pass applies values even with no style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-refresh bit. Nothing is lost, because
                // executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than style returns false and changes nothing.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.cell.caret.CaretCellStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.cell.caret.CaretCellStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Example: 0x2 from the constructor plus this bit gives 0x3; one pass consumes both
            // and leaves the flags at 0.
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the bindable style property are told before the rebind is requested.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a style set during the pass marks a new
        // bit and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when style is null and are applied anyway, which resets the
        // container.
        float styleWeight = 0.0f;
        float styleMinWidth = 0.0f;
        com.pelmeria.android.ui.cell.caret.CaretCellStyle style = mStyle;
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

        // True when either the style bit or the invalidate-all bit is set.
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

            // Sizes, gravity and weight come first, then the background, the minimum sizes and the
            // padding.
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.container, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.container, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.container, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.container, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, styleBackground);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.container, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.container, styleMinWidth);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.container, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.container, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.container, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.container, stylePaddingTop);
            // View.setForeground exists only from API 23, so older devices skip the foreground and
            // still get every other value.
            if(getBuildSdkInt() >= 23) {
                this.container.setForeground(styleForeground);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
