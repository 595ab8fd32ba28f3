/*
 * Declares the text_ui binding around a single TextView, textLabel, with two bindable values: a
 * TextStyle and the text itself. Subclasses implement the setters so that storing a value also
 * schedules a rebind, and the getters here return the last stored value. The static inflate
 * methods build the view tree from R.layout.text_ui, while bind attaches to an existing one. Both
 * fill in the default DataBindingUtil component when none is given.
 */
package com.pelmeria.ifxshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;

public abstract class TextUiBinding extends ViewDataBinding {
    @NonNull
    public final TextView textLabel;
    /**
     * Neither field has an initializer, so each getter returns null until something assigns it.
     */
    @Bindable
    protected TextStyle mStyle;
    @Bindable
    protected CharSequence mText;
    protected TextUiBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textLabel = textLabel;
    }
    /**
     * The concrete binding stores the value, sets its own dirty bit and requests a rebind.
     */
    public abstract void setStyle(@Nullable TextStyle style);
    @Nullable
    public TextStyle getStyle() {
        return mStyle;
    }
    public abstract void setText(@Nullable CharSequence text);
    @Nullable
    public CharSequence getText() {
        return mText;
    }
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the new tree is not
        // added to it.
        return ViewDataBinding.<TextUiBinding>inflateInternal(inflater, R.layout.text_ui, root, attachToRoot, component);
    }
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<TextUiBinding>inflateInternal(inflater, R.layout.text_ui, null, false, component);
    }
    /**
     * Wraps an existing view with the default component instead of inflating a new one.
     */
    public static TextUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TextUiBinding bind(@NonNull View view, @Nullable Object component) {
        return (TextUiBinding)bind(component, view, R.layout.text_ui);
    }
}
