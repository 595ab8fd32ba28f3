/*
 * Inflates a data-bound scroll layout as this component's root and stacks child component roots
 * inside its scroll view. assemble inflates the layout with the injected Context and applies a
 * fresh ScrollStyle. _context must therefore be injected first, and addComponent and applyStyle
 * work only after assemble.
 */
package com.pelmeria.android.ui.scroll;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ScrollUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(productId = ScrollUI.class, path = "commerce")
public class DefaultScrollUI extends ComponentUIBase implements ScrollUI, ComponentAssembly
{
	private ScrollUiBinding _binding;
	
	@Inject
	private Context _context;
	
	@Override
	public void addComponent(ComponentUI ui)
	{
		_binding.scrollView.addView( ui.getRoot() );
	}
	
	@Override
	public void applyStyle(ScrollStyle style)
	{
		_binding.setStyle( style );
		
		// An attached view applies the new style at once; a detached one is only marked so that
		// every binding expression is re-evaluated later.
		if ( getRoot().getParent() != null )
		{
			_binding.executePendingBindings();
		}
		else
		{
			_binding.invalidateAll();
		}
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_binding = ScrollUiBinding.inflate( LayoutInflater.from( _context ) );
		setBinding( _binding );
		applyStyle( factory.create( ScrollStyle.class ) );
	}
}
