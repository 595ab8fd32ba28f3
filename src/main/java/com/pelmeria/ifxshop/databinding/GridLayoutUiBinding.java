/*
 * Declares the binding for the grid_layout_ui layout: it exposes the layout's androidx GridLayout,
 * holds the bindable GridLayoutStyle and offers static inflate and bind entry points. The
 * overloads without a component use DataBindingUtil's default component and delegate to the
 * deprecated ones, which pass the layout id to ViewDataBinding. Subclasses implement setStyle and
 * the rebinding of the grid.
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
import androidx.gridlayout.widget.GridLayout;

import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class GridLayoutUiBinding extends ViewDataBinding {
  /**
   * Holds the last style given to setStyle, null until one is set. getStyle returns it and
   * subclasses read it when updating the grid.
   */
  @Bindable
  protected GridLayoutStyle mStyle;

  public final GridLayout grid;

  protected GridLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }

  public abstract void setStyle(@Nullable GridLayoutStyle Style);

  public GridLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GridLayoutUiBinding>inflateInternal(inflater, R.layout.grid_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root is not attached and gets no layout params
    // from a parent.
    return ViewDataBinding.<GridLayoutUiBinding>inflateInternal(inflater, R.layout.grid_layout_ui, null, false, component);
  }

  public static GridLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GridLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by layout id, so the cast relies on view being the
    // root of a grid_layout_ui layout.
    return (GridLayoutUiBinding)bind(component, view, R.layout.grid_layout_ui);
  }
}
