/*
 * Binds the tab_bar_ui layout. It exposes the Material TabLayout and a TabBarStyle variable. Its
 * static inflate and bind methods delegate to ViewDataBinding with the tab_bar_ui layout id.
 * Subclasses implement setStyle so that storing a style leads to it being applied.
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

public abstract class TabBarUiBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.google.android.material.tabs.TabLayout layout_2;
    // variables
    @Bindable
    @Nullable
    protected com.pelmeria.android.ui.tabbar.TabBarStyle mStyle;

    protected TabBarUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout layout_2
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout_2 = layout_2;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.tabbar.TabBarStyle Style);
    @Nullable
    public com.pelmeria.android.ui.tabbar.TabBarStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TabBarUiBinding>inflateInternal(inflater, R.layout.tab_bar_ui, root, attachToRoot, component);
    }
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and does not attach, so the returned root has no parent layout params.
        return ViewDataBinding.<TabBarUiBinding>inflateInternal(inflater, R.layout.tab_bar_ui, null, false, component);
    }
    @NonNull
    public static TabBarUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabBarUiBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a tab_bar_ui root, because the result is cast to this type.
        return (TabBarUiBinding)bind(component, view, R.layout.tab_bar_ui);
    }
}
