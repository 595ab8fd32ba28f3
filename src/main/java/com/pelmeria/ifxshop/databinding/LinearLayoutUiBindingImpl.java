/*
 * Applies a LinearLayoutStyle to the one LinearLayout at the root of its layout by copying each
 * style property onto that view. setStyle and invalidateAll set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock; if any bit was
 * set, it reads every property from the style and writes them all to the view. The style reference
 * is the only variable, and no observable field is registered, so a change made inside an
 * already-set style object is not applied until setStyle or invalidateAll runs again.
 */
package com.pelmeria.ifxshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.ifxshop.BR;

public class LinearLayoutUiBindingImpl extends LinearLayoutUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout has no included layouts and no extra id-only views, so
        // mapBindings locates views only by their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LinearLayoutUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the bindings array for one tagged view; slot 0 is the root
        // LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LinearLayoutUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find the view, so the view's tag is left free
        // for other code.
        this.linearLayout.setTag(null);
        // Stores this binding on the root view, so a later bind of the same root finds it instead
        // of creating a new one.
        setRootTag(root);
        // Marks everything dirty so the first pass applies the style, or the null-style defaults
        // if setStyle has not been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones initial value with just bit
                // 1, the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setStyle or invalidateAll that executeBindings has not
            // consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.style is accepted and any other id returns false; a value of the wrong type
        // fails at the cast with ClassCastException.
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.layout.linear.LinearLayoutStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.layout.linear.LinearLayoutStyle Style) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of BR.style are notified first, then a rebind is requested, and several
        // setStyle calls before the next pass collapse into one executeBindings.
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
            // Copying and clearing the flags under the lock means a setStyle that runs during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.layout.linear.LinearLayoutStyle style = mStyle;
        float styleWidth = 0f;
        android.graphics.drawable.Drawable styleBackground = null;
        int styleGravity = 0;
        int styleOrientation = 0;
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
        boolean styleClipToPadding = false;
        boolean styleBaselineAligned = false;
        boolean styleClipChildren = false;

        // The mask 0x3 covers both bits. For example, 0x1 after setStyle, 0x2 after invalidateAll,
        // or 0x3 after both all lead to the same full re-read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null style the locals keep their defaults (0f, null, 0, false) and are
                // still applied below, so clearing the style resets the view, for example
                // orientation 0 (HORIZONTAL) and no background.
                if (style != null) {
                    // read style.width
                    styleWidth = style.getWidth();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.gravity
                    styleGravity = style.getGravity();
                    // read style.orientation
                    styleOrientation = style.getOrientation();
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
                    // read style.clipToPadding
                    styleClipToPadding = style.getClipToPadding();
                    // read style.baselineAligned
                    styleBaselineAligned = style.getBaselineAligned();
                    // read style.clipChildren
                    styleClipChildren = style.getClipChildren();
                }
        }
        // All values are gathered before any view setter runs, so the view is written from one
        // consistent set of style values.
        if ((dirtyFlags & 0x3L) != 0) {

            CustomBindings.setLayoutWidth(this.linearLayout, styleWidth);
            CustomBindings.setLayoutHeight(this.linearLayout, styleHeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.linearLayout, styleBackground);
            this.linearLayout.setClipChildren(styleClipChildren);
            this.linearLayout.setClipToPadding(styleClipToPadding);
            this.linearLayout.setGravity(styleGravity);
            CustomBindings.setMinHeight(this.linearLayout, styleMinHeight);
            CustomBindings.setMinWidth(this.linearLayout, styleMinWidth);
            this.linearLayout.setOrientation(styleOrientation);
            this.linearLayout.setBaselineAligned(styleBaselineAligned);
            CustomBindings.setPaddingBottom(this.linearLayout, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.linearLayout, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.linearLayout, stylePaddingRight);
            CustomBindings.setPaddingTop(this.linearLayout, stylePaddingTop);
            CustomBindings.setLayoutWeight(this.linearLayout, styleWeight);
            CustomBindings.setLayoutGravity(this.linearLayout, styleLayoutGravity);
            // View.setForeground exists only from API 23, so on older devices the foreground from
            // the style is ignored.
            if (getBuildSdkInt() >= 23) {

                this.linearLayout.setForeground(styleForeground);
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
