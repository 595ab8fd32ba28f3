/*
 * Applies a CheckboxStyle to the root CheckBox through a dirty-flag cycle. setStyle and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings then takes and clears the bits, reads each style property and applies sizes,
 * gravity, weight, background and padding, plus a foreground and a button tint where the SDK level
 * allows. The constructor calls invalidateAll, so one pass always runs, and with no style it
 * writes zeros and nulls.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.BR;

public class CheckboxUiBindingImpl extends CheckboxUiBinding {

    /**
     * There are no includes and no id-only views; the checkbox root is the only view mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CheckboxUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for a one-slot array; slot 0 is the CheckBox root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CheckboxUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[0]
            );
        // Clears the tag that mapBindings used to find the checkbox.
        this.checkbox.setTag(null);
        // Stores this binding on the root so a lookup by view returns it.
        setRootTag(root);
        // Marks everything dirty so the first pass runs even without a style.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with the full-refresh bit; since 0x1 and 0x2 are handled
                // alike, no update is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the style id is accepted; any other id returns false.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.checkbox.CheckboxStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStyle(@Nullable com.pelmeria.android.ui.input.checkbox.CheckboxStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Example: 0x2 left by the constructor ORed with this bit gives 0x3, which one pass
            // clears to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a style set mid-pass raises a new bit
        // and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold when style is null; color stays null, so the tint is cleared.
        float styleWeight = 0.0f;
        com.pelmeria.android.ui.input.checkbox.CheckboxStyle style = mStyle;
        float stylePaddingLeft = 0.0f;
        float stylePaddingRight = 0.0f;
        float stylePaddingBottom = 0.0f;
        android.graphics.drawable.Drawable styleBackground = null;
        android.content.res.ColorStateList styleColor = null;
        float stylePaddingTop = 0.0f;
        float styleWidth = 0.0f;
        float styleHeight = 0.0f;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;

        // Mask 0x3 matches either the style bit or the invalidate-all bit.
        if ((dirtyFlags & 0x3L) != 0) {



                if (style != null) {
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.color
                    styleColor = style.getColor();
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
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Sizes and gravity go through CustomBindings and the background through the standard
            // adapter.
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.checkbox, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.checkbox, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.checkbox, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.checkbox, styleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.checkbox, styleBackground);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.checkbox, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.checkbox, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.checkbox, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.checkbox, stylePaddingTop);
            // View.setForeground exists only from API 23, so older devices keep their current
            // foreground.
            if(getBuildSdkInt() >= 23) {
                this.checkbox.setForeground(styleForeground);
            }
            // Button tint lists exist from API 21; on older devices style.color is read but not
            // applied.
            if(getBuildSdkInt() >= 21) {
                this.checkbox.setButtonTintList(styleColor);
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
