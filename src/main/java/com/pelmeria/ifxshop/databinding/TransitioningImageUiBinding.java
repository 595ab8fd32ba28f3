/*
 * Declares the typed view fields and the static entry points for the transitioning_image_ui
 * layout: a RoundedFrameLayout container holding two AppCompatImageViews, styled by one bindable
 * ImageStyle. The inflate overloads create the layout, and the bind overloads wrap a view that has
 * already been inflated. The shorter forms fill in the default binding component, and setStyle is
 * left abstract for the concrete class.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.R;

public abstract class TransitioningImageUiBinding extends ViewDataBinding {
  @NonNull
  public final RoundedFrameLayout container;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageTwo;

  /**
   * getStyle returns this value. The subclass's setStyle writes it and schedules the rebind that
   * applies it.
   */
  @Bindable
  protected ImageStyle mStyle;

  /**
   * The subclass passes in views it has already cast from its mapped bindings array.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected TransitioningImageUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedFrameLayout container, AppCompatImageView imageOne, AppCompatImageView imageTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
  }

  public abstract void setStyle(@Nullable ImageStyle style);

  @Nullable
  public ImageStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. When it is not attached,
    // root still supplies layout params, as LayoutInflater does.
    return ViewDataBinding.<TransitioningImageUiBinding>inflateInternal(inflater, R.layout.transitioning_image_ui, root, attachToRoot, component);
  }

  @NonNull
  public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<TransitioningImageUiBinding>inflateInternal(inflater, R.layout.transitioning_image_ui, null, false, component);
  }

  public static TransitioningImageUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransitioningImageUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from transitioning_image_ui, the layout id passed
    // here.
    return (TransitioningImageUiBinding)bind(component, view, R.layout.transitioning_image_ui);
  }
}
