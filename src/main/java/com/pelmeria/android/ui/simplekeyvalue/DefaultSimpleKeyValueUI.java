/*
 * Builds a key-value row from factory parts: a linear container, whose root becomes this
 * component's root, holding a key text and a value text in that order. Styling is handed piece by
 * piece to the three parts, and assemble finishes by applying a default SimpleKeyValueStyle.
 */
package com.pelmeria.android.ui.simplekeyvalue;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SimpleKeyValueUI.class, path = "commerce")
public class DefaultSimpleKeyValueUI extends ComponentUIBase implements SimpleKeyValueUI, ComponentAssembly
{
	
	private TextUI _key;
	private TextUI _value;
	
	private LinearLayoutUI _container;
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_container = factory.create( LinearLayoutUI.class );
		setRoot( _container.getRoot() );
		
		_key = factory.create( TextUI.class );
		// The key is added before the value so it comes first in the row, as the weighted key
		// width in the default style expects.
		_container.addElement( _key );
		
		_value = factory.create( TextUI.class );
		_container.addElement( _value );
		
		SimpleKeyValueStyle style = factory.create( SimpleKeyValueStyle.class );
		applyStyle( style );
	}
	
	@Override
	public void setKey(CharSequence text)
	{
		_key.setText( text );
	}
	
	@Override
	public void setKey(int resId)
	{
		_key.setText( resId );
	}
	
	@Override
	public void setValue(CharSequence text)
	{
		_value.setText( text );
	}
	
	@Override
	public void applyStyle(SimpleKeyValueStyle style)
	{
		// The parts exist only after assemble; each of the three styles goes to its own part.
		_container.applyStyle( style.getContainerStyle() );
		_key.applyStyle( style.getKeyStyle() );
		_value.applyStyle( style.getValueStyle() );
	}
}
