/*
 * Binds the edit_text_ui layout's TextInputLayout and the TextInputEditText inside it to an
 * EditTextStyle. setStyle stores the style, sets bit 0x1 and requests a rebind, and invalidateAll
 * sets bit 0x2. executeBindings then clears the bits under the lock and, if either was set, pushes
 * every style value out. The outer layout gets size, gravity, weight and font size, and the inner
 * field gets text appearance, line limits, padding, background and foreground. A null style pushes
 * 0, null or false for every value.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.ifxshop.BR;

public class EditTextUiBindingImpl extends EditTextUiBinding {

    /**
     * Both tables stay null: there are no included layouts and no extra id-only views to collect.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EditTextUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 2 slots: slot 0 is the TextInputLayout and slot 1 the
        // TextInputEditText, the order in which the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EditTextUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange has
        // nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (TextInputLayout) bindings[0]
            , (TextInputEditText) bindings[1]
            );
        // Clears the tags that mapBindings used to find both views. The binding is then stored on
        // root, and a first pass is queued so the views get values before any style arrives.
        this.editLayout.setTag(null);
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones start value with just 0x2, which still falls inside the
                // 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setStyle or invalidateAll has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.style. Other ids leave the binding untouched, and a value of
        // the wrong class fails in the cast.
        boolean variableSet = true;
        if (BR.style == variableId) {
            setStyle((com.pelmeria.android.ui.input.edittext.EditTextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStyle(@Nullable com.pelmeria.android.ui.input.edittext.EditTextStyle Style) {
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified after the dirty bit is set; requestRebind schedules
        // executeBindings and does not run it inline.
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
            // Snapshotting and zeroing together under the lock lets a setStyle arriving mid-pass
            // set a new bit and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelmeria.android.ui.input.edittext.EditTextStyle style = mStyle;
        float stylePaddingLeft = 0;
        int styleHyphenationFrequency = 0;
        float styleWeight = 0;
        float stylePaddingRight = 0;
        float styleMinWidth = 0;
        float styleWidth = 0;
        android.graphics.drawable.Drawable styleForeground = null;
        int styleLayoutGravity = 0;
        float styleMinHeight = 0;
        boolean styleTextAllCaps = false;
        float styleHeight = 0;
        int styleMaxLines = 0;
        int styleGravity = 0;
        float styleTextSize = 0;
        android.text.TextUtils.TruncateAt styleEllipsize = null;
        boolean styleStrikeThrough = false;
        android.content.res.ColorStateList styleTextColor = null;
        float stylePaddingTop = 0;
        int styleMinLines = 0;
        float stylePaddingBottom = 0;
        boolean styleSingleLine = false;
        android.graphics.drawable.Drawable styleBackground = null;
        android.graphics.Typeface styleTypeface = null;

        // With 0x3 as the mask, dirty 0x1 gives 1 and dirty 0x2 gives 2, both nonzero, so either a
        // new style or invalidateAll refreshes every attribute at once.
        if ((dirtyFlags & 0x3L) != 0) {
                if (style != null) {
                    stylePaddingLeft = style.getPaddingLeft();
                    styleHyphenationFrequency = style.getHyphenationFrequency();
                    styleWeight = style.getWeight();
                    stylePaddingRight = style.getPaddingRight();
                    styleMinWidth = style.getMinWidth();
                    styleWidth = style.getWidth();
                    styleForeground = style.getForeground();
                    styleLayoutGravity = style.getLayoutGravity();
                    styleMinHeight = style.getMinHeight();
                    styleTextAllCaps = style.getTextAllCaps();
                    styleHeight = style.getHeight();
                    styleMaxLines = style.getMaxLines();
                    styleGravity = style.getGravity();
                    styleTextSize = style.getTextSize();
                    styleEllipsize = style.getEllipsize();
                    styleStrikeThrough = style.getStrikeThrough();
                    styleTextColor = style.getTextColor();
                    stylePaddingTop = style.getPaddingTop();
                    styleMinLines = style.getMinLines();
                    stylePaddingBottom = style.getPaddingBottom();
                    styleSingleLine = style.isSingleLine();
                    styleBackground = style.getBackground();
                    styleTypeface = style.getTypeface();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Size, gravity, weight and minimum size go to the outer editLayout. Padding,
            // background and text attributes go to the inner editText, with setFontSizeDp the only
            // text setting applied through the layout.
            com.pelmeria.android.style.CustomBindings.setLayoutWidth(this.editLayout, styleWidth);
            com.pelmeria.android.style.CustomBindings.setLayoutHeight(this.editLayout, styleHeight);
            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.editLayout, styleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.editLayout, styleWeight);
            com.pelmeria.android.style.CustomBindings.setMinHeight(this.editLayout, styleMinHeight);
            com.pelmeria.android.style.CustomBindings.setMinWidth(this.editLayout, styleMinWidth);
            com.google.android.material.textfield.TextInputLayoutBindings.setFontSizeDp(this.editLayout, styleTextSize);
            com.pelmeria.android.style.bindings.TextViewBindings.setStrikeThrough(this.editText, styleStrikeThrough);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.editText, styleBackground);
            this.editText.setEllipsize(styleEllipsize);
            this.editText.setGravity(styleGravity);
            this.editText.setMaxLines(styleMaxLines);
            this.editText.setMinLines(styleMinLines);
            this.editText.setSingleLine(styleSingleLine);
            this.editText.setTextColor(styleTextColor);
            com.pelmeria.android.style.bindings.TextViewBindings.setTypeFace(this.editText, styleTypeface);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.editText, stylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.editText, stylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.editText, stylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.editText, stylePaddingTop);
            // Both setForeground and setHyphenationFrequency need API 23, so below that the
            // style's foreground and hyphenation setting are ignored.
            if (getBuildSdkInt() >= 23) {
                this.editText.setForeground(styleForeground);
                this.editText.setHyphenationFrequency(styleHyphenationFrequency);
            }
            // setAllCaps needs API 14; the check keeps the call off older devices.
            if (getBuildSdkInt() >= 14) {
                this.editText.setAllCaps(styleTextAllCaps);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
