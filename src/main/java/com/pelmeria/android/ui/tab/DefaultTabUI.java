/*
 * Tab item built from a data-bound layout whose title and icon are both tinted from one
 * ColorStateList built from a TabStyle. applyStyle rebuilds that list and sets it on the title and
 * on the current icon. setIcon re-tints, because a newly loaded drawable lacks the earlier tint.
 * assemble must run first, since it inflates the binding with the injected Context and applies a
 * default style.
 */
package com.pelmeria.android.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TabUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = TabUI.class, path = "commerce")
public class DefaultTabUI extends ComponentUIBase implements TabUI, ComponentAssembly
{
	/**
	 * Row order matters: a ColorStateList takes the first row that matches, and the empty last row
	 * matches any state. A tab that is both selected and pressed therefore gets the selected
	 * color.
	 */
	private static final int[][] STATES = new int[][]{
			{android.R.attr.state_selected},
			{android.R.attr.state_pressed},
			{}
	};
	
	private TabUiBinding _binding;
	
	private ColorStateList _tint;
	
	@Inject
	private Context _context;
	
	@Override
	public void setTitle(int resId)
	{
		_binding.title.setText( resId );
	}
	
	@Override
	public void setTitle(CharSequence text)
	{
		_binding.title.setText( text );
	}
	
	@Override
	public void setIcon(int resId)
	{
		_binding.icon.setImageResource( resId );
		
		// A resource id of 0 leaves no image, so the icon view is hidden instead of keeping its
		// space.
		if(resId == 0)
		{
			_binding.icon.setVisibility( View.GONE );
		}
		else
		{
			_binding.icon.setVisibility( View.VISIBLE );
			applyTint();
		}
	}
	
	@Override
	public void applyStyle(TabStyle style)
	{
		_tint = createTint( style );
		
		_binding.title.setTextColor( _tint );
		
		applyTint();
	}
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_binding = TabUiBinding.inflate( LayoutInflater.from( _context ) );
		setBinding( _binding );
		
		applyStyle( factory.create( TabStyle.class ) );
	}
	
	@Override
	public String toString()
	{
		return "DefaultTabUI: " + ( _binding == null ? "no binding" : _binding.title.getText() );
	}
	
	private void applyTint()
	{
		Drawable icon = _binding.icon.getDrawable();
		if ( icon != null)
		{
			// The wrapped drawable is set back on the view so the view shows the tinted copy.
			Drawable wrapped = DrawableCompat.wrap( icon );
			DrawableCompat.setTintList( wrapped, _tint );
			_binding.icon.setImageDrawable( wrapped );
		}
	}
	
	private ColorStateList createTint(TabStyle style)
	{
		// These colors must stay in the same order as the rows of STATES.
		int[] colors = new int[]{
				// Selected
				style.getSelectedTint(),
				// Pressed
				style.getPressedTint(),
				// Default
				style.getDefaultTint(),
		};
		
		return new ColorStateList( STATES, colors );
	}
}
