/*
 * Pushes the fields of a ToolbarStyle onto a layout made of a Toolbar and a logo ImageView. A
 * dirty-flag word records what changed. setStyle sets bit 0x1 and invalidateAll sets bit 0x2, and
 * each then asks for a rebind. executeBindings takes and clears the flags under the object lock,
 * reads every style getter once, and applies all values to both views in one pass. Because both
 * bits fall under the same 0x3 mask, any change reapplies every property, not just the one that
 * changed.
 */
package com.pelmeria.ifxshop.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.ToolbarBindings;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.ifxshop.BR;

public class ToolbarUiBindingImpl extends ToolbarUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits are set at creation, and the constructor's invalidateAll then narrows this to 0x2.
     * Bit 0x1 means the style changed and bit 0x2 means a full refresh. Later reads and writes all
     * happen inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ToolbarUiBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views from the root into an array: index 0 is the toolbar and
        // index 1 is the logo, as the casts below expect. No included layouts or id-only views are
        // mapped, because both tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Toolbar) bindings[0]
            );
        // Clears the tags on the mapped views once they have been found. setRootTag then links the
        // root view back to this binding.
        this.logo.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so that the first binding pass applies the style even while it is
        // still null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone is enough, because both blocks in
                // executeBindings test the combined mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the generic variable id to setStyle. Any id other than BR.style is ignored and returns
     * false. A value for the style id that is not a ToolbarStyle throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((ToolbarStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable ToolbarStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full refresh (0x2) is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers about the style property first, then schedules the rebind that reads it.
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setStyle that arrives during the
            // pass sets a fresh bit and requests another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarStyle style = mStyle;
        float styleGetHeight = 0;
        Drawable styleGetBackground = null;
        int styleGetLayoutGravity = 0;
        float styleGetPaddingTop = 0;
        float styleGetPaddingBottom = 0;
        int styleGetLogoColor = 0;
        float styleGetPaddingLeft = 0;
        float stylePaddingRight = 0;
        boolean styleGetClipChildren = false;
        float styleGetElevation = 0;
        boolean styleGetClipToPadding = false;
        int styleGetTitleColor = 0;
        float styleGetWidth = 0;
        Drawable styleGetForeground = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null style every local keeps its default: 0 for sizes, paddings, colors,
                // gravity and elevation, false for the clip flags, and null for the drawables.
                // These defaults are still applied below, so clearing the style resets the toolbar
                // to them.
                if (style != null) {
                    // read style.getHeight()
                    styleGetHeight = style.getHeight();
                    // read style.getBackground()
                    styleGetBackground = style.getBackground();
                    // read style.getLayoutGravity()
                    styleGetLayoutGravity = style.getLayoutGravity();
                    // read style.getPaddingTop()
                    styleGetPaddingTop = style.getPaddingTop();
                    // read style.getPaddingBottom()
                    styleGetPaddingBottom = style.getPaddingBottom();
                    // read style.getLogoColor()
                    styleGetLogoColor = style.getLogoColor();
                    // read style.getPaddingLeft()
                    styleGetPaddingLeft = style.getPaddingLeft();
                    // read style.getPaddingRight()
                    stylePaddingRight = style.getPaddingRight();
                    // read style.getClipChildren()
                    styleGetClipChildren = style.getClipChildren();
                    // read style.getElevation()
                    styleGetElevation = style.getElevation();
                    // read style.getClipToPadding()
                    styleGetClipToPadding = style.getClipToPadding();
                    // read style.getTitleColor()
                    styleGetTitleColor = style.getTitleColor();
                    // read style.getWidth()
                    styleGetWidth = style.getWidth();
                    // read style.getForeground()
                    styleGetForeground = style.getForeground();
                }
        }
        // Example: after setStyle alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so every
        // setter below runs, including those for values that did not change.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setImageViewTint(this.logo, styleGetLogoColor);
            CustomBindings.setLayoutWidth(this.toolbar, styleGetWidth);
            CustomBindings.setLayoutHeight(this.toolbar, styleGetHeight);
            CustomBindings.setLayoutGravity(this.toolbar, styleGetLayoutGravity);
            ViewBindingAdapter.setBackground(this.toolbar, styleGetBackground);
            this.toolbar.setClipChildren(styleGetClipChildren);
            this.toolbar.setClipToPadding(styleGetClipToPadding);
            ToolbarBindings.setElevation(this.toolbar, styleGetElevation);
            this.toolbar.setTitleTextColor(styleGetTitleColor);
            CustomBindings.setPaddingBottom(this.toolbar, styleGetPaddingBottom);
            CustomBindings.setPaddingLeft(this.toolbar, styleGetPaddingLeft);
            CustomBindings.setPaddingRight(this.toolbar, stylePaddingRight);
            CustomBindings.setPaddingTop(this.toolbar, styleGetPaddingTop);
            // View.setForeground is only available from API 23, so on older devices the foreground
            // is not applied.
            if(getBuildSdkInt() >= 23) {
                this.toolbar.setForeground(styleGetForeground);
            }
        }
    }

    /**
     * The local field count is 0, so this binding tracks no observable fields and no field change
     * ever requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): style
        flag 1 (0x2L): null
    flag mapping end*/
}
