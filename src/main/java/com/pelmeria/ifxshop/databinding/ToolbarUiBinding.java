/*
 * Declares the toolbar_ui binding, which exposes the logo ImageView and the AppCompat Toolbar as
 * final fields, plus a bindable ToolbarStyle. setStyle is left abstract for the concrete binding,
 * and getStyle returns the last stored style, or null until one is assigned. The static inflate
 * overloads build the view tree from R.layout.toolbar_ui, with or without a parent and attach
 * flag, and bind wraps an existing view. The overloads without a component use DataBindingUtil's
 * default one.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.ifxshop.R;

public abstract class ToolbarUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logo;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    protected ToolbarStyle mStyle;
    /**
     * The views arrive already found by the concrete binding's mapping step; this constructor only
     * stores them.
     */
    protected ToolbarUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView logo
        , Toolbar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.toolbar = toolbar;
    }
    /**
     * Implementations are expected to store the style and schedule a rebind so the toolbar picks
     * it up.
     */
    public abstract void setStyle(@Nullable ToolbarStyle style);
    @Nullable
    public ToolbarStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ToolbarUiBinding>inflateInternal(inflater, R.layout.toolbar_ui, root, attachToRoot, component);
    }
    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned tree is detached.
        return ViewDataBinding.<ToolbarUiBinding>inflateInternal(inflater, R.layout.toolbar_ui, null, false, component);
    }
    public static ToolbarUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolbarUiBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view against toolbar_ui's layout id and narrows it to this
        // type.
        return (ToolbarUiBinding)bind(component, view, R.layout.toolbar_ui);
    }
}
