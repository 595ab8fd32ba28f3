/*
 * Binds a TextStyle and a CharSequence to the TextView that makes up the whole text_ui layout.
 * setText sets bit 0x1, setStyle sets bit 0x2 and invalidateAll sets 0x4, and each of them
 * requests a rebind. executeBindings copies and clears the flags under the lock. It then applies
 * the style only when the style or a full invalidation is dirty, and the text only when the text
 * or a full invalidation is dirty, so changing one value does not redo the other. A few TextView
 * setters also depend on the device API level.
 */
package com.pelmeria.ifxshop.databinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.bindings.TextViewBindings;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.BR;

public class TextUiBindingImpl extends TextUiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public TextUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the root itself is the TextView and no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TextUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[0]
            );
        this.textLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both masks, 0x6 and 0x5, so one full pass applies both the
                // style and the text.
                mDirtyFlags = 0x4L;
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
        // BR.text is checked before BR.style; an unknown id returns false and changes nothing, and
        // a value of the wrong type fails at the cast.
        if (BR.text == variableId) {
            setText((CharSequence) variable);
        }
        else if (BR.style == variableId) {
            setStyle((TextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable CharSequence Text) {
        // Only bit 0x1 is set, so the next pass sets the text and leaves the style attributes as
        // they are.
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }
    @Override
    public void setStyle(@Nullable TextStyle Style) {
        // Example: starting from 0 this sets 0x2, so 0x2 & 0x6 = 2 reapplies every style
        // attribute, while 0x2 & 0x5 = 0 skips setText.
        this.mStyle = Style;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Taking and zeroing the flags in one locked step keeps a setter that runs during this
        // pass from being lost, because its bit survives for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface styleTypeface = null;
        float stylePaddingTop = 0f;
        ColorStateList styleTextColor = null;
        float stylePaddingBottom = 0f;
        float stylePaddingRight = 0f;
        float styleTextSize = 0f;
        float styleMinHeight = 0f;
        int styleHyphenationFrequency = 0;
        TextStyle style = mStyle;
        CharSequence text = mText;
        TextUtils.TruncateAt styleEllipsize = null;
        float styleWeight = 0f;
        int styleMaxLines = 0;
        float styleMaxWidth = 0f;
        int styleMinLines = 0;
        Drawable styleBackground = null;
        boolean styleTextAllCaps = false;
        int styleLayoutGravity = 0;
        boolean styleStrikeThrough = false;
        float styleMaxHeight = 0f;
        int styleGravity = 0;
        Drawable styleForeground = null;
        float stylePaddingLeft = 0f;
        float styleMinWidth = 0f;
        float styleHeight = 0f;
        float styleWidth = 0f;

        // These are computed from getBuildSdkInt only when style work is due, and they gate the
        // API-specific TextView calls further down.
        boolean androidOsBuildVersionSDKINTGTE14 = false;
        boolean androidOsBuildVersionSDKINTGTE23 = false;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null style every getter is skipped, so each setter receives the defaults
                // above (0, 0f, false, null), replacing what the view showed before.
                if (style != null) {
                    // read style.typeface
                    styleTypeface = style.getTypeface();
                    // read style.paddingTop
                    stylePaddingTop = style.getPaddingTop();
                    // read style.textColor
                    styleTextColor = style.getTextColor();
                    // read style.paddingBottom
                    stylePaddingBottom = style.getPaddingBottom();
                    // read style.paddingRight
                    stylePaddingRight = style.getPaddingRight();
                    // read style.textSize
                    styleTextSize = style.getTextSize();
                    // read style.minHeight
                    styleMinHeight = style.getMinHeight();
                    // read style.hyphenationFrequency
                    styleHyphenationFrequency = style.getHyphenationFrequency();
                    // read style.ellipsize
                    styleEllipsize = style.getEllipsize();
                    // read style.weight
                    styleWeight = style.getWeight();
                    // read style.maxLines
                    styleMaxLines = style.getMaxLines();
                    // read style.maxWidth
                    styleMaxWidth = style.getMaxWidth();
                    // read style.minLines
                    styleMinLines = style.getMinLines();
                    // read style.background
                    styleBackground = style.getBackground();
                    // read style.textAllCaps
                    styleTextAllCaps = style.getTextAllCaps();
                    // read style.layoutGravity
                    styleLayoutGravity = style.getLayoutGravity();
                    // read style.strikeThrough
                    styleStrikeThrough = style.getStrikeThrough();
                    // read style.maxHeight
                    styleMaxHeight = style.getMaxHeight();
                    // read style.gravity
                    styleGravity = style.getGravity();
                    // read style.foreground
                    styleForeground = style.getForeground();
                    // read style.paddingLeft
                    stylePaddingLeft = style.getPaddingLeft();
                    // read style.minWidth
                    styleMinWidth = style.getMinWidth();
                    // read style.height
                    styleHeight = style.getHeight();
                    // read style.width
                    styleWidth = style.getWidth();
                }


                // read android.os.Build.VERSION.SDK_INT >= 14
                androidOsBuildVersionSDKINTGTE14 = getBuildSdkInt() >= 14;

                // read android.os.Build.VERSION.SDK_INT >= 23
                androidOsBuildVersionSDKINTGTE23 = getBuildSdkInt() >= 23;
        }
        // The same 0x6 mask as the read step, so values are applied only in a pass that has just
        // read them.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindings.setStrikeThrough(this.textLabel, styleStrikeThrough);
            CustomBindings.setLayoutWidth(this.textLabel, styleWidth);
            CustomBindings.setLayoutHeight(this.textLabel, styleHeight);
            CustomBindings.setLayoutGravity(this.textLabel, styleLayoutGravity);
            CustomBindings.setLayoutWeight(this.textLabel, styleWeight);
            ViewBindingAdapter.setBackground(this.textLabel, styleBackground);
            this.textLabel.setEllipsize(styleEllipsize);
            this.textLabel.setGravity(styleGravity);
            CustomBindings.setMaxWidth(this.textLabel, styleMaxWidth);
            CustomBindings.setMaxHeight(this.textLabel, styleMaxHeight);
            this.textLabel.setMaxLines(styleMaxLines);
            CustomBindings.setMinWidth(this.textLabel, styleMinWidth);
            CustomBindings.setMinHeight(this.textLabel, styleMinHeight);
            this.textLabel.setMinLines(styleMinLines);
            this.textLabel.setTextColor(styleTextColor);
            TextViewBindings.setTypeFace(this.textLabel, styleTypeface);
            CustomBindings.setPaddingBottom(this.textLabel, stylePaddingBottom);
            CustomBindings.setPaddingLeft(this.textLabel, stylePaddingLeft);
            CustomBindings.setPaddingRight(this.textLabel, stylePaddingRight);
            CustomBindings.setPaddingTop(this.textLabel, stylePaddingTop);
            // Text size goes through TextViewBindings.setTextSizeDp rather than through a direct
            // TextView call.
            TextViewBindings.setTextSizeDp(this.textLabel, styleTextSize);
        // Foreground and hyphenation frequency are applied only on API level 23 or higher; on
        // older devices these style values are ignored.
        if (androidOsBuildVersionSDKINTGTE23) {
                            this.textLabel.setForeground(styleForeground);
                            this.textLabel.setHyphenationFrequency(styleHyphenationFrequency);
        }
        // All-caps is applied only on API level 14 or higher.
        if (androidOsBuildVersionSDKINTGTE14) {
            // api target 14

            this.textLabel.setAllCaps(styleTextAllCaps);
        }
        }
        // Mask 0x5 means text changes and full invalidations set the text, while a style-only
        // change (0x2) leaves it alone. Because this step runs after the style block, the text is
        // set once styling is in place.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.textLabel, text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): style
        flag 2 (0x4L): null
    flag mapping end*/
}
