/*
 * Declares the binding for the carousel layout. inflate builds it from the layout without
 * attaching it to a parent, exposes the InfiniteCoverFlow as carousel and holds the CarouselStyle
 * that the generated subclass binds onto it.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.world.carousel.CarouselStyle;

/**
 * Base binding for R.layout.carousel_ui, whose single bound view, the root, is the carousel.
 */
public abstract class CarouselUiBinding extends ViewDataBinding {

    @NonNull
    public final InfiniteCoverFlow carousel;

    @Bindable
    protected CarouselStyle mStyle;

    protected CarouselUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            InfiniteCoverFlow carousel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carousel = carousel;
    }

    public abstract void setStyle(@Nullable CarouselStyle style);

    @NonNull
    public static CarouselUiBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<CarouselUiBinding>inflateInternal(inflater, R.layout.carousel_ui, null, false, DataBindingUtil.getDefaultComponent());
    }
}
