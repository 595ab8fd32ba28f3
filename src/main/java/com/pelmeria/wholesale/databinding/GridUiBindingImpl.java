/*
 * Binds a GridStyle variable onto a layout of two views, a grid and the frame that holds it.
 * setStyle stores the style, sets a dirty bit and asks for a rebind. Later the data binding
 * library calls executeBindings, which takes and clears the dirty bits under the object's lock. It
 * then reads the style's spacing, padding, column count and background, sends the first three to
 * the grid and the background to the container. A null style sends zeros and a null background.
 */
package com.pelmeria.wholesale.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.wholesale.BR;

/**
 * In mDirtyFlags, bit 0x1 marks a new style and bit 0x2 a full invalidation. The field starts at
 * -1, so every bit is set until the constructor's invalidateAll narrows it to 0x2.
 */
public class GridUiBindingImpl extends GridUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // Dirty Flag
    private long mDirtyFlags = -1L;
    /**
     * Maps the view tree into a two-slot array with no includes and no id lookups, so both views
     * are found by their binding tags: slot 0 is the FrameLayout container and slot 1 the grid.
     */
    public GridUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GridUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelmeria.android.common.widget.StableGridView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.grid.setTag(null);
        this.gridContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone matches the 0x3 mask in executeBindings, so
                // every grid and container property is rebound.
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
        // Returns false for any id other than the style variable. A value of another type under
        // the style id fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.wholesale.component.gridlayout.GridStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.wholesale.component.gridlayout.GridStyle Style) {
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
            // Reading and zeroing the flags in one locked step means a setter that runs after this
            // point sets its bit again and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float styleHorizontalSpacing = 0f;
        float styleVerticalSpacing = 0f;
        float stylePaddingBottom = 0f;
        int styleColumnCount = 0;
        float stylePaddingLeft = 0f;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingTop = 0f;
        com.pelmeria.wholesale.component.gridlayout.GridStyle style = mStyle;

        // 0x3 covers a new style (0x1) and invalidateAll (0x2). For example, after setStyle alone
        // the flags are 0x1, and 0x1 & 0x3 = 1, so the style is read and applied.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style the locals keep their defaults, so the grid gets zero spacing,
                // zero padding and zero columns, and the container gets a null background.
                if (style != null) {
                    // read style.horizontalSpacing
                    styleHorizontalSpacing = style.getHorizontalSpacing();
                    // read style.verticalSpacing
                    styleVerticalSpacing = style.getVerticalSpacing();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.columnCount
                    styleColumnCount = style.getColumnCount();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.background
                    styleBackground = style.getBackground();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelmeria.android.style.CustomBindings.setHorizontalSpacing(this.grid, styleHorizontalSpacing);
            this.grid.setNumColumns(styleColumnCount);
            com.pelmeria.android.style.CustomBindings.setVerticalSpacing(this.grid, styleVerticalSpacing);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.grid, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.grid, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.grid, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.grid, stylePaddingTop);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gridContainer, styleBackground);
        }
    }
}
