/*
 * Wraps a single inflated view whose look is driven through data binding by a ViewStyle. assemble
 * inflates the layout with the injected context, registers the binding with the base class and
 * applies a factory-made default style. DefaultDividerUI later replaces that style through
 * applyStyle.
 */
package com.pelmeria.android.ui.divider;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Defines a view element
 */
@Product(path = "commerce", productId = ViewUI.class)
public class DefaultViewUI extends ComponentUIBase implements ViewUI, ComponentAssembly {

    private ViewUiBinding _binding;
    @Inject
    private Context _context;

    @Override
    public void applyStyle(ViewStyle style) {
        _binding.setStyle(style);
        // invalidateAll marks every binding expression dirty, so the next rebind rereads each
        // style getter, including values changed on a style object after it was set.
        _binding.invalidateAll();
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _binding = ViewUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        // assemble must run before applyStyle is called from outside, because _binding is null
        // until this point.
        applyStyle(componentFactory.create(ViewStyle.class));
    }
}
