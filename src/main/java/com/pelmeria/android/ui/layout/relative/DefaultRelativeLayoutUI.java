/*
 * Wraps an inflated relative layout binding as a component that other components can be added to,
 * removed from, styled and laid out. assemble must run first: it inflates the binding from the
 * injected context, registers it as this component's binding and applies a relative layout style
 * from the factory. Every other method reaches into _binding.relativeLayout and so needs that
 * binding in place. Children are added and removed by their root views.
 */
package com.pelmeria.android.ui.layout.relative;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = RelativeLayoutUI.class)
public class DefaultRelativeLayoutUI extends ComponentUIBase
		implements RelativeLayoutUI, ComponentAssembly {
	
	private RelativeLayoutUiBinding _binding;
	
	private @Inject
	Context _context;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		
		_binding = RelativeLayoutUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);
		applyStyle(factory.create(RelativeLayoutStyle.class));
	}
	
	@Override
	public void addComponent(ComponentUI component) {
		_binding.relativeLayout.addView(component.getRoot());
	}
	
	@Override
	public void addComponent(ComponentUI component, int position) {
		// position is passed to ViewGroup.addView as a child index, so -1 appends at the end like
		// the one-argument overload.
		_binding.relativeLayout.addView(component.getRoot(), position);
	}
	
	@Override
	public void removeComponent(ComponentUI component) {
		_binding.relativeLayout.removeView(component.getRoot());
	}
	
	@Override
	public void applyStyle(RelativeLayoutStyle style) {
		_binding.setStyle(style);
	}
	
	@Override
	public void applyLayout(RelativeLayoutLayout layout) {
		// The layout object gets the underlying RelativeLayout directly and does all the
		// positioning; this class adds no rules of its own.
		layout.layout(_binding.relativeLayout);
	}
}
