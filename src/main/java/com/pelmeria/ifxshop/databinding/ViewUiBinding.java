/*
 * Binding base for the view_ui layout. It exposes one View field, divider, and one bindable
 * ViewStyle. The static inflate overloads build the layout and the bind overloads attach to an
 * existing view, with the shorter forms supplying the default binding component. setStyle is
 * abstract, so a concrete class decides how the style is applied.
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

import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.ifxshop.R;

public abstract class ViewUiBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * getStyle returns this value. A subclass's setStyle is expected to write it.
   */
  @Bindable
  protected ViewStyle mStyle;

  /**
   * The divider is the single view a subclass passes in. _localFieldCount is the number of
   * observable fields it tracks.
   */
  protected ViewUiBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  public abstract void setStyle(@Nullable ViewStyle style);

  @Nullable
  public ViewStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root. When it is not attached,
    // root still supplies layout params.
    return ViewDataBinding.<ViewUiBinding>inflateInternal(inflater, R.layout.view_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<ViewUiBinding>inflateInternal(inflater, R.layout.view_ui, null, false, component);
  }

  public static ViewUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_ui, the layout id passed here.
    return (ViewUiBinding)bind(component, view, R.layout.view_ui);
  }
}
