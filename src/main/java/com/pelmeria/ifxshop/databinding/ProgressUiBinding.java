/*
 * Declares the binding for the progress_ui layout, which has a background View, a FrameLayout
 * container and a ProgressBar, plus a bindable ProgressStyle. Its static inflate and bind methods
 * create or attach the concrete binding for that layout id. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent() to the component-taking versions.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.progress.ProgressStyle;
import com.pelmeria.ifxshop.R;

public abstract class ProgressUiBinding extends ViewDataBinding {
  @NonNull
  public final View background;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final ProgressBar progress;
  @Bindable
  protected ProgressStyle mStyle;
  protected ProgressUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, FrameLayout container, ProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.container = container;
    this.progress = progress;
  }
  /**
   * The implementation stores the style, marks it dirty and requests a rebind; view properties
   * change only when executeBindings runs.
   */
  public abstract void setStyle(@Nullable ProgressStyle style);
  @Nullable
  public ProgressStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressUiBinding>inflateInternal(inflater, R.layout.progress_ui, root, attachToRoot, component);
  }
  @NonNull
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, this passes a null root and attachToRoot false, so the inflated tree is
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ProgressUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProgressUiBinding>inflateInternal(inflater, R.layout.progress_ui, null, false, component);
  }
  @NonNull
  public static ProgressUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ProgressUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated from this layout; the cast is needed because the
    // base method returns ViewDataBinding.
    return (ProgressUiBinding)bind(component, view, R.layout.progress_ui);
  }
}
