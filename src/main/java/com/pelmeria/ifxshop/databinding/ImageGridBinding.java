/*
 * Declares the binding for the image_grid layout. It exposes the StableGridView as imageGrid,
 * holds the bindable ImageGridStyle that a concrete subclass sets through setStyle, and offers
 * static inflate and bind factories. Every factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.image_grid, and the overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

import com.pelmeria.android.common.widget.StableGridView;
import com.pelmeria.android.ui.imagegrid.ImageGridStyle;
import com.pelmeria.ifxshop.R;

public abstract class ImageGridBinding extends ViewDataBinding {
  @NonNull
  public final StableGridView imageGrid;

  /**
   * Written by the subclass's setStyle; it stays null until a style is set, and getStyle returns
   * it unchanged.
   */
  @Bindable
  protected ImageGridStyle mStyle;

  protected ImageGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StableGridView imageGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageGrid = imageGrid;
  }

  public abstract void setStyle(@Nullable ImageGridStyle style);

  @Nullable
  public ImageGridStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageGridBinding>inflateInternal(inflater, R.layout.image_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and its root layout params
    // are not applied.
    return ViewDataBinding.<ImageGridBinding>inflateInternal(inflater, R.layout.image_grid, null, false, component);
  }

  public static ImageGridBinding bind(@NonNull View view) {
    // Uses the default component, just as the inflate overloads without a component argument do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageGridBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageGridBinding)bind(component, view, R.layout.image_grid);
  }
}
