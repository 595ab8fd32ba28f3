/*
 * Style that adds one fill-viewport flag for a scroll view on top of StyleBase. assemble defaults
 * the flag to true after the base assembly, and copyFrom takes it from another style only when
 * that style is a ScrollStyle.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ScrollStyle.class, path = "commerce")
public class DefaultScrollStyle extends StyleBase implements ScrollStyle
{
	private boolean _fillViewport;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		super.assemble( factory, context );
		
		_fillViewport = true;
	}
	
	
	@Override
	public void setFillViewport(boolean fillViewport)
	{
		_fillViewport = fillViewport;
	}
	
	@Override
	public boolean getFillViewport()
	{
		return _fillViewport;
	}
	
	@Override
	public void copyFrom(Style style)
	{
		super.copyFrom( style );
		
		// Other style kinds copy only the base properties and leave this flag unchanged.
		if(style instanceof ScrollStyle)
		{
			ScrollStyle scrollStyle = (ScrollStyle)style;
			_fillViewport = scrollStyle.getFillViewport();
		}
	}
}
