/*
 * Base style for lists that holds the divider size, the divider color and the scrollbar style on
 * top of the shared style fields. assemble copies the factory's recycler style first, then forces
 * full width and resets the divider and the scrollbar style. copyFrom takes the scrollbar style
 * from any recycler style and the divider pair only from list styles.
 */
package com.pelmeria.android.ui.list;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class ListStyleBase extends StyleBase implements ListStyle {
	private float _dividerSize;
	private int _dividerColor;
	private int _scrollbarStyle;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		
		RecyclerStyle recyclerStyle = factory.create(RecyclerStyle.class);
		copyFrom(recyclerStyle);
		
		this.setWidth(LayoutParams.MATCH_PARENT);
		// These resets run after the copy, so they overwrite any copied values. A size of 0 and a
		// color of 0 together make ListUIBase remove its divider, so a list has no divider unless
		// a subclass sets one.
		_dividerSize = 0;
		_dividerColor = 0;
		_scrollbarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY;
	}
	
	@Override
	public void copyFrom(Style style) {
		super.copyFrom(style);
		
		if (style instanceof RecyclerStyle) {
			RecyclerStyle recyclerStyle = (RecyclerStyle) style;
			_scrollbarStyle = recyclerStyle.getScrollbarStyle();
			
			if(recyclerStyle instanceof ListStyle) {
				ListStyle listStyle = (ListStyle) style;
				_dividerSize = listStyle.getDividerSize();
				_dividerColor = listStyle.getDividerColor();
			}
		}
	}
	
	@Override
	public int getScrollbarStyle() {
		return _scrollbarStyle;
	}
	
	@Override
	public void setScrollbarStyle(int scrollbarStyle) {
		_scrollbarStyle = scrollbarStyle;
	}
	
	// ListStyle members
	@Override
	public float getDividerSize() {
		return _dividerSize;
	}
	
	@Override
	public void setDividerSize(float dividerSize) {
		_dividerSize = dividerSize;
	}
	
	@Override
	public int getDividerColor() {
		return _dividerColor;
	}
	
	@Override
	public void setDividerColor(int dividerColor) {
		_dividerColor = dividerColor;
	}
}
