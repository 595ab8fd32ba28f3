/*
 * Gives typed access to the single AutoGridLayout in the auto_grid_layout_ui layout and holds the
 * AutoGridLayoutStyle bound to it. The inflate overloads build the view tree from that layout, and
 * the bind overloads wrap a tree already built from it. Both go through ViewDataBinding, which
 * returns the concrete subclass registered for this layout. Callers then pass a style to setStyle,
 * which subclasses implement to schedule the view update.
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

import com.pelmeria.android.ui.layout.autogrid.AutoGridLayout;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class AutoGridLayoutUiBinding extends ViewDataBinding {
  /**
   * Root view of the layout, taken from the bindings array by the subclass constructor; it is
   * final, so it stays the same view for the life of the binding.
   */
  @NonNull
  public final AutoGridLayout grid;

  /**
   * Style last passed to setStyle and returned as is by getStyle; it is null until a style is set.
   */
  @Bindable
  protected AutoGridLayoutStyle mStyle;

  protected AutoGridLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoGridLayout grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  /**
   * Implementations store the style, mark it dirty and request a rebind so its values reach grid;
   * null is accepted.
   */
  public abstract void setStyle(@Nullable AutoGridLayoutStyle style);

  @Nullable
  public AutoGridLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so binding adapters registered there take part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AutoGridLayoutUiBinding>inflateInternal(inflater, R.layout.auto_grid_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached, and the layout params of its root element are
    // not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AutoGridLayoutUiBinding>inflateInternal(inflater, R.layout.auto_grid_layout_ui, null, false, component);
  }

  public static AutoGridLayoutUiBinding bind(@NonNull View view) {
    // The view must have been inflated from auto_grid_layout_ui; the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AutoGridLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    return (AutoGridLayoutUiBinding)bind(component, view, R.layout.auto_grid_layout_ui);
  }
}
