/*
 * Declares the binding for the linear_layout_ui layout. It exposes the LinearLayout as
 * linearLayout, keeps the bindable LinearLayoutStyle that a concrete subclass assigns through
 * setStyle, and provides static inflate and bind factories. All factories resolve to
 * R.layout.linear_layout_ui, and the overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class LinearLayoutUiBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Null until setStyle is called; getStyle returns it unchanged.
   */
  @Bindable
  protected LinearLayoutStyle mStyle;

  protected LinearLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
  }

  public abstract void setStyle(@Nullable LinearLayoutStyle style);

  @Nullable
  public LinearLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, a non-null
    // root only supplies layout params.
    return ViewDataBinding.<LinearLayoutUiBinding>inflateInternal(inflater, R.layout.linear_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false, so the view is inflated detached and its root layout params are
    // ignored.
    return ViewDataBinding.<LinearLayoutUiBinding>inflateInternal(inflater, R.layout.linear_layout_ui, null, false, component);
  }

  public static LinearLayoutUiBinding bind(@NonNull View view) {
    // Falls back to the default component, matching the inflate overloads that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinearLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (LinearLayoutUiBinding)bind(component, view, R.layout.linear_layout_ui);
  }
}
