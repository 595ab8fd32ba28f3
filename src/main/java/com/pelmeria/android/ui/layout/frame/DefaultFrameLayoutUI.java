/*
 * Wraps an inflated frame-layout data binding as a component UI that holds other component UIs as
 * stacked child views. assemble inflates the layout from the injected context, gets a style from
 * the factory and binds it, and the current style is bound again each time the root attaches to a
 * window. Child and visibility calls act on the binding's frameLayout view, while getRoot hands
 * out the binding root for a parent to add.
 */
package com.pelmeria.android.ui.layout.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.FrameLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = FrameLayoutUI.class)
public class DefaultFrameLayoutUI implements FrameLayoutUI, ComponentAssembly {

    private FrameLayoutUiBinding _binding;

    @Inject
    private Context _context;

    private FrameLayoutStyle _style;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        // Needs _context to be injected before assemble runs; inflation has no parent view, so the
        // root starts detached.
        _binding = FrameLayoutUiBinding.inflate(LayoutInflater.from(_context));
        _style = factory.create(FrameLayoutStyle.class);
        applyStyle(_style);
        _binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {
                applyStyle(_style);
            }
            @Override public void onViewDetachedFromWindow(View view) { }
        });
    }

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _binding.frameLayout.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _binding.frameLayout.getVisibility();
    }

    @Override
    public void addChild(ComponentUI child) {
        // Null children are ignored; a child root that already has a parent makes addView throw.
        if (child != null) {
            _binding.frameLayout.addView(child.getRoot());
        }
    }

    @Override
    public void addChildAtIndex(ComponentUI child, int i) {
        if (child != null) {
            _binding.frameLayout.addView(child.getRoot(), i);
        }
    }

    @Override
    public void removeChild(ComponentUI child) {
        if (child != null) {
            _binding.frameLayout.removeView(child.getRoot());
        }
    }

    @Override
    public void removeAllChildren() {
        _binding.frameLayout.removeAllViews();
    }

    @Override
    public void applyStyle(FrameLayoutStyle style) {
        _style = style;
        _binding.setStyle(style);
        // With a parent, pending bindings run at once; a detached root only marks every binding
        // dirty so it is evaluated later, for example when the attach listener calls this method
        // again.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }

    }

    private boolean hasParent() {
        return _binding.getRoot().getParent() != null;
    }
}
