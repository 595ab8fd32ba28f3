/*
 * Declares the binding for the image_ui layout. It exposes the RoundedImageView as image, holds
 * the bindable ImageStyle that a concrete subclass assigns in setStyle, and offers static inflate
 * and bind factories that all resolve to R.layout.image_ui. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.R;

public abstract class ImageUiBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView image;

  /**
   * Set by the subclass's setStyle and read back by getStyle; it is null until a style is
   * assigned.
   */
  @Bindable
  protected ImageStyle mStyle;

  protected ImageUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setStyle(@Nullable ImageStyle style);

  @Nullable
  public ImageStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static ImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is attached to root only when attachToRoot is true; otherwise root, if not null,
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageUiBinding>inflateInternal(inflater, R.layout.image_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ImageUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view whose root layout params are
    // ignored.
    return ViewDataBinding.<ImageUiBinding>inflateInternal(inflater, R.layout.image_ui, null, false, component);
  }

  public static ImageUiBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without one do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageUiBinding)bind(component, view, R.layout.image_ui);
  }
}
