/*
 * Binds a CarouselStyle onto the carousel view. setStyle and invalidateAll mark the binding dirty
 * and request a rebind, and executeBindings later copies every style value onto the view in one
 * pass. The dirty flags are the only shared state; they are read and cleared under the binding's
 * lock, so a change made during a rebind still schedules the next one.
 */
package com.pelmeria.wholesale.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.wholesale.BR;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;

/**
 * Binds a CarouselStyle onto the carousel. Dirty bit 0x1 marks a changed style and 0x2 a full
 * invalidation; either one reapplies every value.
 */
public class CarouselUiBindingImpl extends CarouselUiBinding {

    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CarouselUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the single bound view at index 0, which is the root carousel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private CarouselUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (InfiniteCoverFlow) bindings[0]);
        // Clears the tag the layout used to find the view, then tags the root with this binding.
        this.carousel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending style bit is dropped; 0x2 reapplies every
            // value anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is not handled here, and the call returns false.
        if (BR.style == variableId) {
            setStyle((CarouselStyle) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStyle(@Nullable CarouselStyle Style) {
        // The style is stored before the flag is set, so the rebind reads the new style.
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
        long dirtyFlags;
        synchronized(this) {
            // The flags are read and cleared together under the lock; bits set after this point
            // survive for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CarouselStyle style = mStyle;
        float styleWidth = 0f;
        float styleHeight = 0f;
        float styleWeight = 0f;
        int styleLayoutGravity = 0;
        float stylePaddingLeft = 0f;
        float stylePaddingTop = 0f;
        float stylePaddingRight = 0f;
        float stylePaddingBottom = 0f;
        float styleSpacing = 0f;
        Drawable styleBackground = null;

        // Either bit reapplies all ten values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null style all ten setters receive zeros and a null background.
            if (style != null) {
                styleWidth = style.getWidth();
                styleHeight = style.getHeight();
                styleWeight = style.getWeight();
                styleLayoutGravity = style.getLayoutGravity();
                stylePaddingLeft = style.getPaddingLeft();
                stylePaddingTop = style.getPaddingTop();
                stylePaddingRight = style.getPaddingRight();
                stylePaddingBottom = style.getPaddingBottom();
                styleSpacing = style.getSpacing();
                styleBackground = style.getBackground();
            }
            CustomBindings.setLayoutWidth(this.carousel, styleWidth);
            CustomBindings.setLayoutHeight(this.carousel, styleHeight);
            CustomBindings.setLayoutWeight(this.carousel, styleWeight);
            CustomBindings.setLayoutGravity(this.carousel, styleLayoutGravity);
            CustomBindings.setPaddingLeft(this.carousel, stylePaddingLeft);
            CustomBindings.setPaddingTop(this.carousel, stylePaddingTop);
            CustomBindings.setPaddingRight(this.carousel, stylePaddingRight);
            CustomBindings.setPaddingBottom(this.carousel, stylePaddingBottom);
            CustomBindings.setSpacing(this.carousel, styleSpacing);
            ViewBindingAdapter.setBackground(this.carousel, styleBackground);
        }
    }
}
