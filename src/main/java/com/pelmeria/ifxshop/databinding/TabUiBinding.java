/*
 * Declares the tab_ui binding, which exposes the icon ImageView and the title TextView as final
 * fields. Its static factories either inflate a new view tree from R.layout.tab_ui or, through
 * bind, wrap a view that was already inflated. The overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.ifxshop.R;

public abstract class TabUiBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * Receives views already found during mapping; the concrete subclass picks them out of its
     * bindings array.
     */
    protected TabUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Honours attachToRoot, so the new tree is added to root only when that flag is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TabUiBinding>inflateInternal(inflater, R.layout.tab_ui, root, attachToRoot, component);
    }
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the result is not attached anywhere.
        return ViewDataBinding.<TabUiBinding>inflateInternal(inflater, R.layout.tab_ui, null, false, component);
    }
    public static TabUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TabUiBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view against tab_ui's layout id and narrows it to this
        // type.
        return (TabUiBinding)bind(component, view, R.layout.tab_ui);
    }
}
