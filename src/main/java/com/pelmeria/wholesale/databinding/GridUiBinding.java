/*
 * Declares the binding for the grid layout. inflate builds it from the layout without attaching it
 * to a parent, exposes the StableGridView and the FrameLayout around it and holds the GridStyle
 * that the generated subclass binds. Both view fields are set once, in the constructor.
 */
package com.pelmeria.wholesale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmeria.android.common.widget.StableGridView;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.gridlayout.GridStyle;

/**
 * Base binding for R.layout.grid_ui: the grid inside its container, styled by one GridStyle.
 */
public abstract class GridUiBinding extends ViewDataBinding {

    @NonNull
    public final StableGridView grid;

    @NonNull
    public final FrameLayout gridContainer;

    @Bindable
    protected GridStyle mStyle;

    protected GridUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StableGridView grid, FrameLayout gridContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
        this.gridContainer = gridContainer;
    }

    public abstract void setStyle(@Nullable GridStyle style);

    @NonNull
    public static GridUiBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<GridUiBinding>inflateInternal(inflater, R.layout.grid_ui, null, false, DataBindingUtil.getDefaultComponent());
    }
}
