/*
 * Holds the gravity for a relative layout style on top of the shared style fields, and starts at
 * no gravity when the factory assembles it. copyFrom takes the base fields first and then the
 * gravity, but only when the source is itself a relative layout style.
 */
package com.pelmeria.android.ui.layout.relative;

import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = RelativeLayoutStyle.class)
public class DefaultRelativeLayoutStyle extends StyleBase implements RelativeLayoutStyle{
	private int _gravity;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		_gravity = Gravity.NO_GRAVITY;
	}
	
	@Override
	public void setGravity(int gravity) {
		
		_gravity = gravity;
	}
	
	@Override
	public int getGravity() {
		return _gravity;
	}
	
	@Override
	public void copyFrom(Style style) {
		super.copyFrom(style);
		
		// When the source is any other style type, the current gravity is left unchanged.
		if(style instanceof RelativeLayoutStyle) {
			RelativeLayoutStyle relativeLayoutStyle = (RelativeLayoutStyle) style;
			
			_gravity = relativeLayoutStyle.getGravity();
		}
	}
}
