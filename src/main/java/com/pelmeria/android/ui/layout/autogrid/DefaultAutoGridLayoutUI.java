/*
 * Wraps an AutoGridLayout, inflated through a data binding as binding.grid, as a ComponentUI
 * container. It keeps a list of the added ComponentUI objects next to the grid's own views, so
 * getChildAt can return the component and not its View. Add and remove update both the list and
 * the grid. applyStyle pushes the style's dp values into the grid and binds the style. assemble
 * must run before any other method, because it creates the binding.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.ArrayList;
import java.util.List;

@Product(path="commerce", productId=AutoGridLayoutUI.class)
public class DefaultAutoGridLayoutUI extends ComponentUIBase implements AutoGridLayoutUI, ComponentAssembly {

    /**
     * Mirrors the grid's children in order, but only while every change goes through addElement
     * and the remove methods of this class.
     */
    private List<ComponentUI> _children = new ArrayList<>();
    private AutoGridLayoutStyle _style;
    private AutoGridLayoutUiBinding _binding;

    @Inject
    private Context _context;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        // Inflated without a parent; the grid is attached wherever getRoot's view is later placed.
        _binding = AutoGridLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(componentFactory.create(AutoGridLayoutStyle.class));
    }

    @Override
    public void addElement(ComponentUI uiElement) {
        _children.add(uiElement);
        _binding.grid.addView(uiElement.getRoot());
        // After each addition the current style is applied again, so its spacing and item size are
        // set on the grid and the binding is refreshed.
        applyStyle(_style);
    }

    @Override
    public int getChildCount() {
        return _children.size();
    }

    @Override
    public ComponentUI getChildAt(int childAt) {
        return _children.get(childAt);
    }

    @Override
    public void removeAllElements() {
        _children.clear();
        _binding.grid.removeAllViews();
    }

    @Override
    public void removeElement(ComponentUI uiElement) {
        // Removes the first equal entry; if the element was never added, the list is left as it
        // was.
        _children.remove(uiElement);
        _binding.grid.removeView(uiElement.getRoot());
    }

    @Override
    public void applyStyle(AutoGridLayoutStyle autoGridLayoutStyle) {
        _style = autoGridLayoutStyle;
        // Values are passed in dp; AutoGridLayout's setters convert them to pixels.
        _binding.grid.setMinHorizontalSpacing(autoGridLayoutStyle.getMinHorizontalSpacing());
        _binding.grid.setVerticalSpacing(autoGridLayoutStyle.getVerticalSpacing());
        _binding.grid.setItemSize(autoGridLayoutStyle.getItemWidth(), autoGridLayoutStyle.getItemHeight());
        _binding.setStyle(autoGridLayoutStyle);
        // Marks every binding expression dirty, so the newly set style is bound on the next
        // rebind.
        _binding.invalidateAll();
    }
}
