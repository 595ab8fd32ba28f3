/*
 * Gives typed access to the CheckBox at the root of the checkbox_ui layout and holds the
 * CheckboxStyle bound to it. The inflate overloads build the view from that layout, and the bind
 * overloads wrap a view already built from it. Both go through ViewDataBinding, which returns the
 * subclass registered for this layout. setStyle, implemented by subclasses, is how a new style
 * reaches the checkbox.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.input.checkbox.CheckboxStyle;
import com.pelmeria.ifxshop.R;

public abstract class CheckboxUiBinding extends ViewDataBinding {
  /**
   * The layout's root view; the subclass applies the style's sizes, padding, drawables and tint to
   * it.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * Style last passed to setStyle; it is null until then.
   */
  @Bindable
  protected CheckboxStyle mStyle;

  protected CheckboxUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }

  /**
   * Implementations record the style and schedule a rebind; null resets the checkbox to default
   * values.
   */
  public abstract void setStyle(@Nullable CheckboxStyle style);

  @Nullable
  public CheckboxStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component so that its binding adapters apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckboxUiBinding>inflateInternal(inflater, R.layout.checkbox_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params are not resolved against one.
    return ViewDataBinding.<CheckboxUiBinding>inflateInternal(inflater, R.layout.checkbox_ui, null, false, component);
  }

  public static CheckboxUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CheckboxUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from checkbox_ui; the result is cast to this type.
    return (CheckboxUiBinding)bind(component, view, R.layout.checkbox_ui);
  }
}
