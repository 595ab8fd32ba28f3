/*
 * Applies a RecyclerStyle to the RecyclerView at the root of its layout. This covers size,
 * padding, min size, weight, gravity, clipping, scrollbar style, background and foreground.
 * setStyle or invalidateAll set a dirty bit and request a rebind; executeBindings takes and clears
 * the bits under the lock and, if any was set, reads all style values and writes them to the view
 * together. Only a new style reference or invalidateAll triggers this; edits inside the current
 * style object are not watched.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class RecyclerUiBindingImpl extends RecyclerUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because there are no included layouts or id-only views; the RecyclerView is found
        // by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RecyclerUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view, so slot 0 of the bindings array is the root RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Frees the view's tag once mapBindings has used it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Makes the first pass run, applying the null-style defaults if no style has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the full-rebind bit 0x2.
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
        if (BR.style == variableId) {
            // Accepts only BR.style; any other id returns false, and a value of the wrong type
            // fails at the cast.
            setStyle((com.pelmeria.android.ui.recycler.RecyclerStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.recycler.RecyclerStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        // Notifies BR.style listeners, then requests a rebind; repeated calls before the pass lead
        // to one executeBindings.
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
            // Taking and zeroing the flags under the lock lets a concurrent setStyle mark a new
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.recycler.RecyclerStyle style = mStyle;
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        float stylePaddingRight = 0f;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        float styleWeight = 0f;
        float stylePaddingLeft = 0f;
        float styleHeight = 0f;
        float styleMinWidth = 0f;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        float styleMinHeight = 0f;
        int styleScrollbarStyle = 0;
        boolean styleClipToPadding = false;
        boolean styleClipChildren = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null style the locals stay 0f, 0, false or null and are still applied, for
                // example scrollbar style 0 (SCROLLBARS_INSIDE_OVERLAY) and no background.
                if (style != null) {
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.scrollbarStyle
                    styleScrollbarStyle = style.getScrollbarStyle();
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.recyclerView, styleWidth);
            CustomBindings.setLayoutHeight(this.recyclerView, styleHeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.recyclerView, styleBackground);
            this.recyclerView.setClipChildren(styleClipChildren);
            this.recyclerView.setClipToPadding(styleClipToPadding);
            CustomBindings.setMinHeight(this.recyclerView, styleMinHeight);
            CustomBindings.setMinWidth(this.recyclerView, styleMinWidth);
            // The int from the style is passed straight to setScrollBarStyle, so it must be one of
            // View's scrollbar style constants.
            this.recyclerView.setScrollBarStyle(styleScrollbarStyle);
            CustomBindings.setPaddingBottom(this.recyclerView, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.recyclerView, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.recyclerView, stylePaddingRight);
            CustomBindings.setPaddingTop(this.recyclerView, stylePaddingTop);
            CustomBindings.setLayoutWeight(this.recyclerView, styleWeight);
            CustomBindings.setLayoutGravity(this.recyclerView, styleLayoutGravity);
            // View.setForeground is available only from API 23, so on older devices the style's
            // foreground is skipped.
            if (getBuildSdkInt() >= 23) {

                this.recyclerView.setForeground(styleForeground);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
