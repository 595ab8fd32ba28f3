/*
 * Applies a TabBarStyle to the TabLayout at the root of this layout. setStyle records the style,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings later copies and clears the flags under the object lock, reads every style
 * getter, and hands each value to the TabLayout. It does this directly or through CustomBindings,
 * TabBarBindings and ViewBindingAdapter. mStyle and mDirtyFlags are the state shared by the
 * setters, hasPendingBindings and executeBindings.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.tabs.TabLayout;
import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TabBarBindings;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.ifxshop.BR;

public class TabBarUiBindingImpl extends TabBarUiBinding {

    /**
     * There are no included layouts and no id-mapped views, so mapBindings only locates the root
     * view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public TabBarUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is requested, and slot 0 receives the root, which is cast to TabLayout
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TabBarUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find the root; setRootTag then links the root
        // view to this binding.
        this.layout_2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies whatever style is set by then, and
        // hasPendingBindings stays true until that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the all-ones starting value, means a rebind is still
            // owed.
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
            setStyle((TabBarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable TabBarStyle Style) {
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
        // Copying and zeroing the flags in one locked step means a setStyle that arrives while
        // views are being updated sets a fresh bit, which the next pass handles.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int styleTabGravity = 0;
        int styleLayoutGravity = 0;
        float styleMinWidth = 0f;
        float styleWeight = 0f;
        Drawable styleForeground = null;
        TabBarStyle style = mStyle;
        float styleWidth = 0f;
        Drawable styleBackground = null;
        float styleMinHeight = 0f;
        int styleMode = 0;
        float stylePaddingRight = 0f;
        float stylePaddingLeft = 0f;
        int styleTabIndicatorColor = 0;
        float styleHeight = 0f;
        boolean styleClipToPadding = false;
        float stylePaddingTop = 0f;
        float stylePaddingBottom = 0f;
        boolean styleClipChildren = false;
        float styleTabIndicatorHeight = 0f;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null style skips every getter, so the setters below receive the zero, false
                // and null defaults, and the view's earlier values are overwritten rather than
                // kept.
                if (style != null) {
                    // read style.tabGravity
                    styleTabGravity = style.getTabGravity();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.mode
                    styleMode = style.getMode();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.tabIndicatorColor
                    styleTabIndicatorColor = style.getTabIndicatorColor();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                    // read style.tabIndicatorHeight
                    styleTabIndicatorHeight = style.getTabIndicatorHeight();
                }


        }
        // The same 0x3 mask as the read step, so a style change and a full invalidation both apply
        // the complete set of attributes.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.layout_2, styleWidth);
            CustomBindings.setLayoutHeight(this.layout_2, styleHeight);
            CustomBindings.setLayoutGravity(this.layout_2, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.layout_2, styleWeight);
            ViewBindingAdapter.setBackground(this.layout_2, styleBackground);
            this.layout_2.setClipChildren(styleClipChildren);
            this.layout_2.setClipToPadding(styleClipToPadding);
            this.layout_2.setForeground(styleForeground);
            CustomBindings.setMinHeight(this.layout_2, styleMinHeight);
            CustomBindings.setMinWidth(this.layout_2, styleMinWidth);
            CustomBindings.setPaddingBottom(this.layout_2, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.layout_2, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.layout_2, stylePaddingRight);
            CustomBindings.setPaddingTop(this.layout_2, stylePaddingTop);
            this.layout_2.setTabGravity(styleTabGravity);
            TabBarBindings.setTabIndicatorColor(this.layout_2, styleTabIndicatorColor);
            TabBarBindings.setTabIndicatorHeight(this.layout_2, styleTabIndicatorHeight);
            this.layout_2.setTabMode(styleMode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
