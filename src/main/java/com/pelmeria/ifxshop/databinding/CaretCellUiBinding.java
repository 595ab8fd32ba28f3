/*
 * Gives typed access to the caret_cell_ui layout, a LinearLayout container holding a caret
 * ImageView, and to the CaretCellStyle bound to it. The inflate overloads create the views from
 * that layout, and the bind overloads wrap views already created from it. Each goes through
 * ViewDataBinding, which returns the subclass registered for this layout. A style is then passed
 * to setStyle, which subclasses implement to schedule the update.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.ifxshop.R;

public abstract class CaretCellUiBinding extends ViewDataBinding {
  /**
   * Image view inside the container; the subclass finds it by its id rather than by a binding tag.
   */
  @NonNull
  public final ImageView caret;

  /**
   * Root view of the layout; the subclass applies the style's sizes, padding and drawables to this
   * view, not to caret.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Style last passed to setStyle; it is null until one is set.
   */
  @Bindable
  protected CaretCellStyle mStyle;

  protected CaretCellUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView caret, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caret = caret;
    this.container = container;
  }

  /**
   * Implementations must record the style and schedule a rebind; null is allowed.
   */
  public abstract void setStyle(@Nullable CaretCellStyle style);

  @Nullable
  public CaretCellStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the caret_cell_ui layout id.
    return ViewDataBinding.<CaretCellUiBinding>inflateInternal(inflater, R.layout.caret_cell_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params of the root are not resolved against one.
    return ViewDataBinding.<CaretCellUiBinding>inflateInternal(inflater, R.layout.caret_cell_ui, null, false, component);
  }

  public static CaretCellUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CaretCellUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from caret_cell_ui; the returned binding is cast to this type.
    return (CaretCellUiBinding)bind(component, view, R.layout.caret_cell_ui);
  }
}
