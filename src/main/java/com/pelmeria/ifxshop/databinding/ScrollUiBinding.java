/*
 * Binds the scroll_ui layout. It exposes its ScrollView and a ScrollStyle variable. The static
 * inflate and bind methods build or attach a binding for that layout through ViewDataBinding.
 * Subclasses implement setStyle, which must both store the style and cause it to be applied.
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

import com.pelmeria.ifxshop.R;

public abstract class ScrollUiBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ScrollView scrollView;
    // variables
    @Bindable
    @Nullable
    protected com.pelmeria.android.ui.scroll.ScrollStyle mStyle;

    protected ScrollUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ScrollView scrollView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.scroll.ScrollStyle Style);
    @Nullable
    public com.pelmeria.android.ui.scroll.ScrollStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ScrollUiBinding>inflateInternal(inflater, R.layout.scroll_ui, root, attachToRoot, component);
    }
    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the inflated view is left unattached and gets no layout
        // params from a parent.
        return ViewDataBinding.<ScrollUiBinding>inflateInternal(inflater, R.layout.scroll_ui, null, false, component);
    }
    @NonNull
    public static ScrollUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ScrollUiBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from scroll_ui, because the result is cast to this type.
        return (ScrollUiBinding)bind(component, view, R.layout.scroll_ui);
    }
}
