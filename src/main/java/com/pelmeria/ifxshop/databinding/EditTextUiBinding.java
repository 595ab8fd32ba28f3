/*
 * Declares the binding for the edit_text_ui layout: it exposes that layout's TextInputLayout and
 * TextInputEditText, holds the bindable EditTextStyle and offers static inflate and bind entry
 * points. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the deprecated ones, which pass the layout id to ViewDataBinding. Subclasses supply
 * setStyle and the actual view updates.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.ifxshop.R;

public abstract class EditTextUiBinding extends ViewDataBinding {
  /**
   * Holds the last style given to setStyle and is null until one is set. getStyle returns it, and
   * the subclass reads it when rebinding.
   */
  @Bindable
  protected EditTextStyle mStyle;

  public final TextInputLayout editLayout;

  public final TextInputEditText editText;

  protected EditTextUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout editLayout, TextInputEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editLayout = editLayout;
    this.editText = editText;
  }

  public abstract void setStyle(@Nullable EditTextStyle Style);

  public EditTextStyle getStyle() {
    return mStyle;
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditTextUiBinding>inflateInternal(inflater, R.layout.edit_text_ui, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, inflation uses null and false, so the new root is neither attached nor
    // given layout params from a parent.
    return ViewDataBinding.<EditTextUiBinding>inflateInternal(inflater, R.layout.edit_text_ui, null, false, component);
  }

  public static EditTextUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTextUiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding by layout id, so this cast relies on view being the root of
    // an edit_text_ui layout.
    return (EditTextUiBinding)bind(component, view, R.layout.edit_text_ui);
  }
}
