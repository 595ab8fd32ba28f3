/*
 * Declares the binding for the recycler_ui layout, whose only bound view is a RecyclerView,
 * together with a bindable RecyclerStyle. Subclasses apply the style; this class holds the view
 * reference and the static inflate and bind methods. The overloads without a component use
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.ifxshop.R;

public abstract class RecyclerUiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected RecyclerStyle mStyle;
  protected RecyclerUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
  /**
   * The implementation applies the style on the next binding pass, not immediately.
   */
  public abstract void setStyle(@Nullable RecyclerStyle style);
  @Nullable
  public RecyclerStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerUiBinding>inflateInternal(inflater, R.layout.recycler_ui, root, attachToRoot, component);
  }
  @NonNull
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the RecyclerView returned is not attached
    // to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerUiBinding>inflateInternal(inflater, R.layout.recycler_ui, null, false, component);
  }
  @NonNull
  public static RecyclerUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static RecyclerUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from this layout and casts the base result to this type.
    return (RecyclerUiBinding)bind(component, view, R.layout.recycler_ui);
  }
}
