/*
 * Declares the typed binding for the legacy_world_assortment_title layout. It exposes two views as
 * public fields and holds three style variables that subclasses write through the abstract
 * setters. It also offers static inflate and bind factories. Each factory without a component
 * argument fills in the library's default component and delegates to the deprecated overload,
 * which calls the library's inflateInternal or bind with this layout's resource.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.wholesale.R;

public abstract class LegacyWorldAssortmentTitleBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout catalogAll;

    @NonNull
    public final TextView catalogLabel;

    /**
     * Protected so a subclass setter can store the value before scheduling a rebind. The getters
     * return whatever was last stored, which is null until a style is set.
     */
    @Bindable
    protected ImageStyle mChevronStyle;

    @Bindable
    protected TextStyle mTitleStyle;

    @Bindable
    protected TextStyle mActionStyle;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * two views are stored as given.
     */
    protected LegacyWorldAssortmentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout catalogAll, TextView catalogLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.catalogAll = catalogAll;
        this.catalogLabel = catalogLabel;
    }

    public abstract void setActionStyle(@Nullable TextStyle actionStyle);

    @Nullable
    public TextStyle getActionStyle() {
        return mActionStyle;
    }

    public abstract void setChevronStyle(@Nullable ImageStyle chevronStyle);

    @Nullable
    public ImageStyle getChevronStyle() {
        return mChevronStyle;
    }

    public abstract void setTitleStyle(@Nullable TextStyle titleStyle);

    @Nullable
    public TextStyle getTitleStyle() {
        return mTitleStyle;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the inflated view is not
     * added to it.
     */
    @NonNull
    public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<LegacyWorldAssortmentTitleBinding>inflateInternal(inflater, R.layout.legacy_world_assortment_title, root, attachToRoot, component);
    }

    @NonNull
    public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LegacyWorldAssortmentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the view is inflated without a parent's
        // layout parameters and left detached.
        return ViewDataBinding.<LegacyWorldAssortmentTitleBinding>inflateInternal(inflater, R.layout.legacy_world_assortment_title, null, false, component);
    }

    @NonNull
    public static LegacyWorldAssortmentTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LegacyWorldAssortmentTitleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, since the library's bind
        // resolves the binding by that layout resource.
        return (LegacyWorldAssortmentTitleBinding)bind(component, view, R.layout.legacy_world_assortment_title);
    }
}
