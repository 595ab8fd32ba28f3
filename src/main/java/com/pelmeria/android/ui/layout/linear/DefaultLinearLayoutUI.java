/*
 * Wraps a linear-layout data binding as a component UI whose elements are the root views of other
 * component UIs. assemble inflates the layout from the injected context, creates a style through
 * the factory and binds it, then binds the current style again on each attach to a window. Element
 * methods pass straight through to the binding's linearLayout view, so positions and counts follow
 * ViewGroup's rules.
 */
package com.pelmeria.android.ui.layout.linear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = LinearLayoutUI.class)
public class DefaultLinearLayoutUI extends ComponentUIBase implements LinearLayoutUI, ComponentAssembly {

    private LinearLayoutUiBinding _binding;

    @Inject
    private Context _context;

    private LinearLayoutStyle _style;

    @Override
    public void addElement(ComponentUI component) {
        _binding.linearLayout.addView(component.getRoot());
    }

    @Override
    public void addElementAtPosition(ComponentUI component, int position) {
        // A position of -1 appends; other values must lie within the current child count.
        _binding.linearLayout.addView(component.getRoot(), position);
    }

    @Override
    public void applyStyle(LinearLayoutStyle style) {
        _style = style;
        _binding.setStyle(_style);
        // Bindings run at once, even while the root has no parent.
        _binding.executePendingBindings();
    }

    @Override
    public void removeElement(ComponentUI component) {
        _binding.linearLayout.removeView(component.getRoot());
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _binding = LinearLayoutUiBinding.inflate(LayoutInflater.from(_context));
        // Hands the binding to the base class before the style is applied.
        setBinding(_binding);
        _style = factory.create(LinearLayoutStyle.class);
        applyStyle(_style);
        _binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) {
                applyStyle(_style);
            }
            @Override public void onViewDetachedFromWindow(View view) { }
        });
    }

    @Override
    public int getChildCount() {
        return _binding.linearLayout.getChildCount();
    }

    @Override
    public void removeElementAtPosition(int position) {
        _binding.linearLayout.removeViewAt(position);
    }

    @Override
    public void removeAllElements() {
        _binding.linearLayout.removeAllViews();
    }

    @Override
    public void removeElements(int start, int count) {
        // Removes count views starting at index start; start 1 and count 2 removes the second and
        // third elements.
        _binding.linearLayout.removeViews(start, count);
    }

}
