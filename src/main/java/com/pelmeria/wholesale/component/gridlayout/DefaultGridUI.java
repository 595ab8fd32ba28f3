/*
 * Builds the grid view from a generated data-binding class and keeps its look in step with a
 * GridStyle. assemble must run before getGrid or applyStyle, because both read the binding it
 * creates. The injected Context is used both to inflate the layout and to create the style.
 */
package com.pelmeria.wholesale.component.gridlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.databinding.GridUiBinding;

@Product(path = "commerce/wholesale", productId = GridUI.class)
public class DefaultGridUI extends ComponentUIBase implements GridUI, ComponentAssembly {

    @Inject
    private Context _context;

    private GridUiBinding _binding;

    @Override
    public View getGrid() {
        return _binding.grid;
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _binding = GridUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);

        _binding.grid.setFocusable(false);

        applyStyle(componentFactory.create(GridStyle.class, _context));
    }

    /**
     * Hands the style to the binding and marks every bound expression dirty, so a style applied
     * after the first bind is still picked up.
     */
    @Override
    public void applyStyle(GridStyle style) {
        _binding.setStyle(style);
        _binding.invalidateAll();
    }
}
