/*
 * Declares the binding for the frame_layout_ui layout: it exposes the layout's FrameLayout, holds
 * the bindable FrameLayoutStyle and offers static inflate and bind entry points. The overloads
 * without a component supply DataBindingUtil's default component and delegate to the deprecated
 * ones, which hand the layout id to ViewDataBinding. Subclasses provide setStyle and apply the
 * style to the view.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class FrameLayoutUiBinding extends ViewDataBinding {
  /**
   * Holds the last style passed to setStyle, null until one is set. getStyle returns it and the
   * subclass reads it during rebinding.
   */
  @Bindable
  protected FrameLayoutStyle mStyle;

  public final FrameLayout frameLayout;

  protected FrameLayoutUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  public abstract void setStyle(@Nullable FrameLayoutStyle Style);

  public FrameLayoutStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameLayoutUiBinding>inflateInternal(inflater, R.layout.frame_layout_ui, root, attachToRoot, component);
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with a null parent and false leaves the root detached and without parent-derived
    // layout params.
    return ViewDataBinding.<FrameLayoutUiBinding>inflateInternal(inflater, R.layout.frame_layout_ui, null, false, component);
  }

  public static FrameLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameLayoutUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding by layout id, so this cast relies on view being the root
    // of a frame_layout_ui layout.
    return (FrameLayoutUiBinding)bind(component, view, R.layout.frame_layout_ui);
  }
}
