/*
 * Holds a single root view for a UI component and forwards the visibility calls to it. Subclasses
 * set the root either directly or from a data binding's root, and they can register a callback
 * that runs each time that root is attached to a window.
 */
package com.pelmeria.android.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelmeria.utils.ui.ComponentUI;

public class ComponentUIBase implements ComponentUI {


    private View _root;


    public ComponentUIBase() {
    }


    public ComponentUIBase(View root) {
        _root = root;
    }


    @Override
    public View getRoot() {
        return _root;
    }


    @Override
    public void setVisibility(int visibility) {
        // Needs a root to have been set first: after the no-argument constructor, setRoot or
        // setBinding must run before this or getVisibility.
        _root.setVisibility(visibility);
    }


    @Override
    public int getVisibility() {
        return _root.getVisibility();
    }


    protected final void setBinding(ViewDataBinding binding) {
        View root = binding.getRoot();
        setRoot(root);
    }


    protected final void setBinding(ViewDataBinding binding, final ViewBindingAdapter.OnViewAttachedToWindow onViewAttachedToWindow) {
        View root = binding.getRoot();
        setRoot(root);
        // Only attachment is forwarded to the caller's callback, and detach events are ignored.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onViewAttachedToWindow.onViewAttachedToWindow(v);
            }


            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }


    protected final void setRoot(View root) {
        _root = root;
    }


    protected final boolean hasParent() {
        // False both when no root has been set and when the root is not yet inside a parent view.
        return _root != null && _root.getParent() != null;
    }


}
