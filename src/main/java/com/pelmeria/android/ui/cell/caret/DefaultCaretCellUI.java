/*
 * Builds a cell view that holds caller-supplied content next to a caret, with the layout inflated
 * through a generated data binding. After the factory has injected the context, assemble inflates
 * the binding, registers it with the base class and binds a factory-made CaretCellStyle. Content
 * and enabled state can be set only after that, because every other method uses the binding.
 */
package com.pelmeria.android.ui.cell.caret;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.CaretCellUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default implementation for a cell ui with a caret
 */
@Product(path = "commerce", productId = CaretCellUI.class)
public class DefaultCaretCellUI extends ComponentUIBase implements CaretCellUI, ComponentAssembly {
    @Inject
    private Context _context;
    private CaretCellUiBinding _binding;

    @Override
    public void setContent(ComponentUI content){
        // Index 0 puts the content's root first in the container. Each later call inserts ahead of
        // the content added before it.
        _binding.container.addView(content.getRoot(), 0);
    }

    @Override
    public void setEnabled(boolean enabled){
        // Disabling both hides the caret, leaving no space for it, and disables the root view, so
        // one flag controls both look and input.
        _binding.caret.setVisibility( (enabled ?  View.VISIBLE : View.GONE));
        _binding.getRoot().setEnabled(enabled);
    }

    @Override
    public void applyStyle(CaretCellStyle style) {
        _binding.setStyle(style);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext context) {
        _binding = CaretCellUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        // The style is created with the injected context, unlike the divider styles, which are
        // created without one.
        applyStyle(componentFactory.create(CaretCellStyle.class, _context));
    }

}
