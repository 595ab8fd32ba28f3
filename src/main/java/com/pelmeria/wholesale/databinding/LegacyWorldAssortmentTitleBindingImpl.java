/*
 * Implements the title binding for a layout of five views: a RelativeLayout, a title label, an
 * action TextView, a chevron image and a catalog container. Each of the three style setters stores
 * its value, sets its own dirty bit and asks for a rebind. executeBindings then takes and clears
 * the bits. For each style whose bit or the invalidate-all bit is set, it reads that style's
 * properties and pushes them to its views. Styles are handled independently, so changing one
 * leaves the other views untouched. The catalog container is only located, never styled.
 */
package com.pelmeria.wholesale.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.R;

/**
 * Bits of mDirtyFlags: 0x1 action style, 0x2 chevron style, 0x4 title style and 0x8
 * invalidate-all. The starting value -1 sets them all until the constructor's invalidateAll
 * replaces them with 0x8.
 */
public class LegacyWorldAssortmentTitleBindingImpl extends LegacyWorldAssortmentTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The catalog_all id is mapped to slot 4, so that view is found by its id. The other four
        // slots are filled from binding tags, which is why only those four have their tags cleared
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.catalog_all, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final com.pelmeria.android.common.widget.TintableImageView mboundView3;

    // Dirty Flag
    private long mDirtyFlags = -1L;
    public LegacyWorldAssortmentTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the RelativeLayout, 1 the title label, 2 the action TextView, 3 the
        // chevron image and 4 the catalog container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LegacyWorldAssortmentTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.catalogLabel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.pelmeria.android.common.widget.TintableImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs a first pass so all views receive default values before any style is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone matches all three masks, 0x9, 0xa and 0xc, in
                // executeBindings, so every styled view is rebound.
                mDirtyFlags = 0x8L;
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
        // Dispatches by variable id to the matching setter and returns false for ids this layout
        // does not declare. actionStyle and titleStyle both take a TextStyle, so the cast cannot
        // tell the two apart.
        boolean variableSet = true;
        if (BR.actionStyle == variableId) {
            setActionStyle((com.pelmeria.android.ui.text.TextStyle) variable);
        }
        else if (BR.chevronStyle == variableId) {
            setChevronStyle((com.pelmeria.android.ui.image.ImageStyle) variable);
        }
        else if (BR.titleStyle == variableId) {
            setTitleStyle((com.pelmeria.android.ui.text.TextStyle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionStyle(@Nullable com.pelmeria.android.ui.text.TextStyle ActionStyle) {
        // Each setter stores the field before setting its bit under the lock, so the pass that
        // clears the bit reads the new value. The views change only when executeBindings runs.
        this.mActionStyle = ActionStyle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.actionStyle);
        super.requestRebind();
    }
    @Override
    public void setChevronStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle ChevronStyle) {
        this.mChevronStyle = ChevronStyle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chevronStyle);
        super.requestRebind();
    }
    @Override
    public void setTitleStyle(@Nullable com.pelmeria.android.ui.text.TextStyle TitleStyle) {
        this.mTitleStyle = TitleStyle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleStyle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count is 0 and no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock: a setter that runs after this point sets its bit
            // again and schedules another pass instead of being absorbed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int actionStyleMaxLines = 0;
        float titleStyleWeight = 0f;
        float actionStyleWeight = 0f;
        // Each style is read once into a local, so the null check and every getter below see the
        // same object even if a setter replaces the field during the pass.
        com.pelmeria.android.ui.text.TextStyle actionStyle = mActionStyle;
        float titleStyleTextSize = 0f;
        com.pelmeria.android.ui.image.ImageStyle chevronStyle = mChevronStyle;
        float chevronStylePaddingBottom = 0f;
        float titleStylePaddingLeft = 0f;
        int actionStyleMinLines = 0;
        float actionStylePaddingLeft = 0f;
        int titleStyleLayoutGravity = 0;
        android.text.TextUtils.TruncateAt titleStyleEllipsize = null;
        android.text.TextUtils.TruncateAt actionStyleEllipsize = null;
        android.content.res.ColorStateList chevronStyleTint = null;
        float chevronStylePaddingLeft = 0f;
        float actionStylePaddingBottom = 0f;
        float titleStylePaddingBottom = 0f;
        android.graphics.Typeface titleStyleTypeface = null;
        float chevronStylePaddingRight = 0f;
        android.content.res.ColorStateList titleStyleTextColor = null;
        float titleStylePaddingRight = 0f;
        int actionStyleLayoutGravity = 0;
        com.pelmeria.android.ui.text.TextStyle titleStyle = mTitleStyle;
        android.graphics.drawable.Drawable titleStyleBackground = null;
        android.graphics.drawable.Drawable actionStyleBackground = null;
        float actionStylePaddingRight = 0f;
        float titleStylePaddingTop = 0f;
        android.graphics.Typeface actionStyleTypeface = null;
        float chevronStylePaddingTop = 0f;
        float actionStyleTextSize = 0f;
        int titleStyleMinLines = 0;
        int titleStyleMaxLines = 0;
        android.content.res.ColorStateList actionStyleTextColor = null;

        // 0x9 is action (0x1) or invalidate-all (0x8). For example, setChevronStyle alone leaves
        // the flags at 0x2: 0x2 & 0x9 = 0 and 0x2 & 0xc = 0, but 0x2 & 0xa = 2, so only the
        // chevron blocks run.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null action style leaves every local at its default, so the action view gets
                // zero padding, weight and size, a null typeface, background and ellipsize, and 0
                // min and max lines.
                if (actionStyle != null) {
                    // read actionStyle.maxLines
                    actionStyleMaxLines = actionStyle.getMaxLines();
                    // read actionStyle.ellipsize
                    actionStyleEllipsize = actionStyle.getEllipsize();
                    // read actionStyle.paddingRight
                    actionStylePaddingRight = actionStyle.getPaddingRight();
                    // read actionStyle.minLines
                    actionStyleMinLines = actionStyle.getMinLines();
                    // read actionStyle.layoutGravity
                    actionStyleLayoutGravity = actionStyle.getLayoutGravity();
                    // read actionStyle.weight
                    actionStyleWeight = actionStyle.getWeight();
                    // read actionStyle.typeface
                    actionStyleTypeface = actionStyle.getTypeface();
                    // read actionStyle.background
                    actionStyleBackground = actionStyle.getBackground();
                    // read actionStyle.textSize
                    actionStyleTextSize = actionStyle.getTextSize();
                    // read actionStyle.textColor
                    actionStyleTextColor = actionStyle.getTextColor();
                    // read actionStyle.paddingBottom
                    actionStylePaddingBottom = actionStyle.getPaddingBottom();
                    // read actionStyle.paddingLeft
                    actionStylePaddingLeft = actionStyle.getPaddingLeft();
                }
        }
        // 0xa is chevron (0x2) or invalidate-all (0x8). A null chevron style yields zero padding
        // and a null tint.
        if ((dirtyFlags & 0xaL) != 0) {



                if (chevronStyle != null) {
                    // read chevronStyle.tint
                    chevronStyleTint = chevronStyle.getTint();
                    // read chevronStyle.paddingBottom
                    chevronStylePaddingBottom = chevronStyle.getPaddingBottom();
                    // read chevronStyle.paddingLeft
                    chevronStylePaddingLeft = chevronStyle.getPaddingLeft();
                    // read chevronStyle.paddingRight
                    chevronStylePaddingRight = chevronStyle.getPaddingRight();
                    // read chevronStyle.paddingTop
                    chevronStylePaddingTop = chevronStyle.getPaddingTop();
                }
        }
        // 0xc is title (0x4) or invalidate-all (0x8); title properties are read only when one of
        // these bits is set.
        if ((dirtyFlags & 0xcL) != 0) {



                if (titleStyle != null) {
                    // read titleStyle.paddingLeft
                    titleStylePaddingLeft = titleStyle.getPaddingLeft();
                    // read titleStyle.background
                    titleStyleBackground = titleStyle.getBackground();
                    // read titleStyle.weight
                    titleStyleWeight = titleStyle.getWeight();
                    // read titleStyle.paddingRight
                    titleStylePaddingRight = titleStyle.getPaddingRight();
                    // read titleStyle.textSize
                    titleStyleTextSize = titleStyle.getTextSize();
                    // read titleStyle.typeface
                    titleStyleTypeface = titleStyle.getTypeface();
                    // read titleStyle.ellipsize
                    titleStyleEllipsize = titleStyle.getEllipsize();
                    // read titleStyle.maxLines
                    titleStyleMaxLines = titleStyle.getMaxLines();
                    // read titleStyle.paddingTop
                    titleStylePaddingTop = titleStyle.getPaddingTop();
                    // read titleStyle.layoutGravity
                    titleStyleLayoutGravity = titleStyle.getLayoutGravity();
                    // read titleStyle.textColor
                    titleStyleTextColor = titleStyle.getTextColor();
                    // read titleStyle.minLines
                    titleStyleMinLines = titleStyle.getMinLines();
                    // read titleStyle.paddingBottom
                    titleStylePaddingBottom = titleStyle.getPaddingBottom();
                }
        }
        // Title values go to the title label, except paddingTop, which is applied to the
        // RelativeLayout in slot 0. The label gets no paddingTop call here.
        if ((dirtyFlags & 0xcL) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.catalogLabel, titleStyleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.catalogLabel, titleStyleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.catalogLabel, titleStyleBackground);
            this.catalogLabel.setEllipsize(titleStyleEllipsize);
            this.catalogLabel.setMaxLines(titleStyleMaxLines);
            this.catalogLabel.setMinLines(titleStyleMinLines);
            this.catalogLabel.setTextColor(titleStyleTextColor);
            com.pelmeria.android.style.bindings.TextViewBindings.setTypeFace(this.catalogLabel, titleStyleTypeface);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.catalogLabel, titleStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.catalogLabel, titleStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.catalogLabel, titleStylePaddingRight);
            com.pelmeria.android.style.bindings.TextViewBindings.setTextSizeDp(this.catalogLabel, titleStyleTextSize);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.mboundView0, titleStylePaddingTop);
        }
        // Action values go to the TextView in slot 2. This block comes after the title block, but
        // the two touch different views, so their order does not change the result.
        if ((dirtyFlags & 0x9L) != 0) {

            com.pelmeria.android.style.CustomBindings.setLayoutGravity(this.mboundView2, actionStyleLayoutGravity);
            com.pelmeria.android.style.CustomBindings.setLayoutWeight(this.mboundView2, actionStyleWeight);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, actionStyleBackground);
            this.mboundView2.setEllipsize(actionStyleEllipsize);
            this.mboundView2.setMaxLines(actionStyleMaxLines);
            this.mboundView2.setMinLines(actionStyleMinLines);
            this.mboundView2.setTextColor(actionStyleTextColor);
            com.pelmeria.android.style.bindings.TextViewBindings.setTypeFace(this.mboundView2, actionStyleTypeface);
            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.mboundView2, actionStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.mboundView2, actionStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.mboundView2, actionStylePaddingRight);
            com.pelmeria.android.style.bindings.TextViewBindings.setTextSizeDp(this.mboundView2, actionStyleTextSize);
        }
        // Chevron values go to the TintableImageView in slot 3. Unlike for the title, paddingTop
        // is applied to the view itself here, and the tint is set last.
        if ((dirtyFlags & 0xaL) != 0) {

            com.pelmeria.android.style.CustomBindings.setPaddingBottom(this.mboundView3, chevronStylePaddingBottom);
            com.pelmeria.android.style.CustomBindings.setPaddingLeft(this.mboundView3, chevronStylePaddingLeft);
            com.pelmeria.android.style.CustomBindings.setPaddingRight(this.mboundView3, chevronStylePaddingRight);
            com.pelmeria.android.style.CustomBindings.setPaddingTop(this.mboundView3, chevronStylePaddingTop);
            com.pelmeria.android.style.CustomBindings.setImageViewTint(this.mboundView3, chevronStyleTint);
        }
    }
}
