/*
 * Binds the switch_ui layout. It holds the Switch view and a SwitchStyle variable. Its static
 * inflate and bind factories resolve to ViewDataBinding with the switch_ui layout id. Subclasses
 * implement setStyle so that a new style is stored and then applied to the control.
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

public abstract class SwitchUiBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.Switch control;
    // variables
    @Bindable
    @Nullable
    protected com.pelmeria.android.ui.input.switch_control.SwitchStyle mStyle;

    protected SwitchUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Switch control
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.control = control;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.input.switch_control.SwitchStyle Style);
    @Nullable
    public com.pelmeria.android.ui.input.switch_control.SwitchStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on the default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SwitchUiBinding>inflateInternal(inflater, R.layout.switch_ui, root, attachToRoot, component);
    }
    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the view.
        return ViewDataBinding.<SwitchUiBinding>inflateInternal(inflater, R.layout.switch_ui, null, false, component);
    }
    @NonNull
    public static SwitchUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SwitchUiBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for views inflated from switch_ui, because the result is cast to this type.
        return (SwitchUiBinding)bind(component, view, R.layout.switch_ui);
    }
}
