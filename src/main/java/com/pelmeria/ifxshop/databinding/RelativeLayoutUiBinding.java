/*
 * Declares the binding for the relative_layout_ui layout, exposing its RelativeLayout and a
 * bindable RelativeLayoutStyle. setStyle is left to a subclass, which applies the style to the
 * view. The static inflate and bind methods create a new binding from the layout or attach one to
 * an existing view, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class RelativeLayoutUiBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relativeLayout;
  @Bindable
  protected RelativeLayoutStyle mStyle;
  protected RelativeLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout relativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout = relativeLayout;
  }
  /**
   * The subclass stores the style and schedules a rebind, so the view reflects it only after the
   * next binding pass.
   */
  public abstract void setStyle(@Nullable RelativeLayoutStyle style);
  @Nullable
  public RelativeLayoutStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RelativeLayoutUiBinding>inflateInternal(inflater, R.layout.relative_layout_ui, root, attachToRoot, component);
  }
  @NonNull
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the returned layout is detached and gets no
    // layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RelativeLayoutUiBinding>inflateInternal(inflater, R.layout.relative_layout_ui, null, false, component);
  }
  @NonNull
  public static RelativeLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RelativeLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from this layout; the cast narrows the base
    // ViewDataBinding result.
    return (RelativeLayoutUiBinding)bind(component, view, R.layout.relative_layout_ui);
  }
}
