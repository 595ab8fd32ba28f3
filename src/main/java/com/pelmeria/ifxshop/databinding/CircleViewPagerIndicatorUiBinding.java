/*
 * Gives typed access to the CirclePageIndicator at the root of the circle_view_pager_indicator_ui
 * layout and holds the CircleViewPagerIndicatorStyle bound to it. The inflate overloads build the
 * indicator from that layout, and the bind overloads wrap an indicator already built from it. Both
 * go through ViewDataBinding, which returns the concrete subclass registered for this layout. A
 * subclass supplies setStyle, which is expected to store the style and schedule the view update,
 * while getStyle only reads the stored field.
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

import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;
import com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle;
import com.pelmeria.ifxshop.R;

public abstract class CircleViewPagerIndicatorUiBinding extends ViewDataBinding {
  /**
   * The indicator view the layout's style is meant for; it is final and set once by the
   * constructor.
   */
  @NonNull
  public final CirclePageIndicator circleIndicator;

  /**
   * Style last passed to setStyle; it is null until one is set.
   */
  @Bindable
  protected CircleViewPagerIndicatorStyle mStyle;

  protected CircleViewPagerIndicatorUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CirclePageIndicator circleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
  }

  /**
   * Implementations store the style and request a rebind; null is accepted.
   */
  public abstract void setStyle(@Nullable CircleViewPagerIndicatorStyle style);

  @Nullable
  public CircleViewPagerIndicatorStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so its adapters apply when the view is bound.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the circle_view_pager_indicator_ui layout id.
    return ViewDataBinding.<CircleViewPagerIndicatorUiBinding>inflateInternal(inflater, R.layout.circle_view_pager_indicator_ui, root, attachToRoot, component);
  }

  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout params are not resolved
    // against a parent.
    return ViewDataBinding.<CircleViewPagerIndicatorUiBinding>inflateInternal(inflater, R.layout.circle_view_pager_indicator_ui, null, false, component);
  }

  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been built from circle_view_pager_indicator_ui; the binding that comes
    // back is cast to this type.
    return (CircleViewPagerIndicatorUiBinding)bind(component, view, R.layout.circle_view_pager_indicator_ui);
  }
}
