/*
 * Default look of a key-value row: a horizontal container as wide as its parent, plus separate
 * secondary-text styles for the key and the value. All three styles are created from the factory
 * in assemble, so each getter returns null until assemble has run.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SimpleKeyValueStyle.class, path = "commerce")
public class DefaultSimpleKeyValueStyle implements SimpleKeyValueStyle, ComponentAssembly
{
	private LinearLayoutStyle _containerStyle;
	
	private TextStyle _keyStyle;
	
	private TextStyle _valueStyle;
	
	@Override
	public LinearLayoutStyle getContainerStyle()
	{
		return _containerStyle;
	}
	
	@Override
	public TextStyle getKeyStyle()
	{
		return _keyStyle;
	}
	
	@Override
	public TextStyle getValueStyle()
	{
		return _valueStyle;
	}
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_containerStyle = factory.create( LinearLayoutStyle.class );
		_containerStyle.setOrientation( LinearLayout.HORIZONTAL );
		_containerStyle.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
		
		_keyStyle = factory.create( SecondaryTextStyle.class );
		// Zero width with weight 1 makes the key take whatever width the value leaves over, which
		// pushes the value to the row's end.
		_keyStyle.setWidth( 0 );
		_keyStyle.setWeight( 1 );
		
		_valueStyle = factory.create( SecondaryTextStyle.class );
		// The default spacing on the value's left keeps it from touching a long key.
		_valueStyle.setPaddingLeft( AppTheme.getDefaultSpacing() );
	}
}
