/*
 * Applies a GridLayoutStyle to a single GridLayout: layout size, gravity and weight, padding,
 * minimum size, row and column counts, background and foreground. Both setStyle and invalidateAll
 * set a bit in mDirtyFlags and request a rebind. Later, executeBindings takes and clears those
 * bits under the object's lock and, if any was set, reads the style and applies it in one pass.
 * The constructor ends with invalidateAll, so a first pass runs even if no style is ever set.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.pelmeria.ifxshop.BR;

public class GridLayoutUiBindingImpl extends GridLayoutUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Dirty Flags
    private  long mDirtyFlags = -1L;

    public GridLayoutUiBindingImpl(
              DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings collects one view slot from root. With no included layouts and no id table,
        // slot 0 holds the root view, which is cast to GridLayout and becomes grid.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private GridLayoutUiBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings)
    {
        // Zero local fields means the binding observes no observable objects, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (GridLayout) bindings[0]
            );

        // Clears the tag that mapBindings used to locate the view.
        this.grid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending style bit is replaced by the full-rebind
                // bit, which executeBindings handles the same way.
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
    public boolean setVariable(int variableId, @Nullable  Object variable )
    {
        // Only BR.style is accepted; any other id returns false so the caller learns the layout
        // has no such variable. A value that is not a GridLayoutStyle fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.grid.GridLayoutStyle) variable);
        }
        else
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.layout.grid.GridLayoutStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORing keeps a pending full-rebind bit: on a fresh binding 0x2 | 0x1 gives 0x3.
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
            // Copying and clearing inside one lock means a setStyle arriving after this point sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.layout.grid.GridLayoutStyle style = mStyle;
        float styleWidth = 0f;
        float styleWeight = 0f;
        float stylePaddingRight = 0f;
        int styleColumnCount = 0;
        float styleHeight = 0f;
        float stylePaddingTop = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingBottom = 0f;
        int styleRowCount = 0;
        float styleMinWidth = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        float stylePaddingLeft = 0f;
        float styleMinHeight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;

        // Either bit leads here; for example, 0x3 & 0x3 = 0x3. With a null style the defaults
        // above stay, so zero sizes, padding and row and column counts, and null drawables, are
        // applied.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.padding_right
                    stylePaddingRight = style.getPaddingRight();
                    // read style.maxColumns
                    styleColumnCount = style.getMaxColumns();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.padding_top
                    stylePaddingTop = style.getPaddingTop();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.padding_bottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.maxRows
                    styleRowCount = style.getMaxRows();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.padding_left
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.background
                    styleBackground = style.getBackground();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.grid, styleWidth);
                com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.grid, styleHeight);
                com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.grid, styleLayoutGravity);
                com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.grid, styleWeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.grid, styleBackground);
                com.pelmeria.android.style.CustomBindings.setMinHeight(this.grid, styleMinHeight);
                com.pelmeria.android.style.CustomBindings.setMinWidth(this.grid, styleMinWidth);
                this.grid.setColumnCount(styleColumnCount);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
                this.grid.setRowCount(styleRowCount);
            // View.setForeground exists only from API 23, so on older devices the foreground is
            // left unchanged.
            if (getBuildSdkInt() >= 23) {
                this.grid.setForeground(styleForeground);
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
        flag mapping end*/
}
