/*
 * Holds the typed IfxViewPager reference and the bindable ViewPagerStyle for the view_pager_ui
 * layout. Static inflate overloads create the layout and bind overloads wrap an existing one.
 * Overloads without a component use the default binding component. setStyle is abstract, so the
 * concrete class decides how the style reaches the pager.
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
import androidx.viewpager.widget.IfxViewPager;

import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.ifxshop.R;

public abstract class ViewPagerUiBinding extends ViewDataBinding {
  @NonNull
  public final IfxViewPager viewPager;

  /**
   * getStyle returns this value. The subclass's setStyle writes it and schedules the rebind.
   */
  @Bindable
  protected ViewPagerStyle mStyle;

  /**
   * The pager is cast by the subclass from its mapped bindings array. _localFieldCount is the
   * number of observable fields tracked.
   */
  protected ViewPagerUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IfxViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  public abstract void setStyle(@Nullable ViewPagerStyle style);

  @Nullable
  public ViewPagerStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the layout is added to root. When it is not attached, root
    // still supplies layout params, as LayoutInflater does.
    return ViewDataBinding.<ViewPagerUiBinding>inflateInternal(inflater, R.layout.view_pager_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must place the returned root view itself.
    return ViewDataBinding.<ViewPagerUiBinding>inflateInternal(inflater, R.layout.view_pager_ui, null, false, component);
  }

  public static ViewPagerUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewPagerUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from view_pager_ui, the layout id passed here.
    return (ViewPagerUiBinding)bind(component, view, R.layout.view_pager_ui);
  }
}
