/*
 * Applies an ImageGridStyle to one StableGridView: column width taken from the icon width,
 * horizontal and vertical spacing, and padding on each side. A style change or invalidateAll sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the object's lock and, when any is set, reads the style and pushes all seven values in one
 * pass. The constructor calls invalidateAll, so the grid is styled once even before a style is
 * set.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.StableGridView;
import com.pelmeria.ifxshop.BR;

public class ImageGridBindingImpl extends ImageGridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Dirty Flags
    private  long mDirtyFlags = -1L;

    public ImageGridBindingImpl(
              DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ImageGridBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings)
    {
        super(bindingComponent, root, 0
            , (StableGridView) bindings[0]
            );

        // Removes the tag that mapBindings used to locate the grid.
        this.imageGrid.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Returns false for any id except BR.style, so a caller can tell the layout has no such
        // variable.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.imagegrid.ImageGridStyle) variable);
        }
        else
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.imagegrid.ImageGridStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // OR keeps an earlier full-rebind bit; for example, 0x2 | 0x1 = 0x3.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under one lock, so a setStyle arriving after this point sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.imagegrid.ImageGridStyle style = mStyle;
        int styleIconWidth = 0;
        int styleVerticalSpacing = 0;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        int styleHorizontalSpacing = 0;
        float stylePaddingRight = 0f;
        float stylePaddingBottom = 0f;

        // A null style leaves every value at zero, so the grid gets zero column width, zero
        // spacing and zero padding.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.iconWidth
                    styleIconWidth = style.getIconWidth();
                    // read style.verticalSpacing
                    styleVerticalSpacing = style.getVerticalSpacing();
                    // read style.padding_left
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.padding_top
                    stylePaddingTop = style.getPaddingTop();
                    // read style.horizontalSpacing
                    styleHorizontalSpacing = style.getHorizontalSpacing();
                    // read style.padding_right
                    stylePaddingRight = style.getPaddingRight();
                    // read style.padding_bottom
                    stylePaddingBottom = style.getPaddingBottom();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.imageGrid.setColumnWidth(styleIconWidth);
                this.imageGrid.setHorizontalSpacing(styleHorizontalSpacing);
                this.imageGrid.setVerticalSpacing(styleVerticalSpacing);
                com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.imageGrid, stylePaddingBottom);
                com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.imageGrid, stylePaddingLeft);
                com.pelmeria.android.style.CustomBindings.setPaddingRight(this.imageGrid, stylePaddingRight);
                com.pelmeria.android.style.CustomBindings.setPaddingTop(this.imageGrid, stylePaddingTop);
        }
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
        flag mapping end*/
}
