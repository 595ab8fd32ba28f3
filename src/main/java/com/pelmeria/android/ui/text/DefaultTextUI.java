/*
 * Shows a single data-bound text label as a component. assemble inflates the binding with the
 * injected Context and applies the factory's TextStyle product. After that, text and style are set
 * through binding variables.
 */
package com.pelmeria.android.ui.text;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TextUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TextUI.class)
public class DefaultTextUI extends ComponentUIBase implements TextUI, ComponentAssembly
{

	@Inject private Context _context;

	private TextUiBinding _binding;

	public DefaultTextUI()
	{
	}

	@Override public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_binding = TextUiBinding.inflate(LayoutInflater.from(_context));
		setBinding(_binding);

		TextStyle style = factory.create(TextStyle.class);
		applyStyle(style);
	}

	@Override public void applyStyle(TextStyle tStyle)
	{
		_binding.setStyle(tStyle);
		// When attached to a parent, the bindings run at once. Otherwise all expressions are
		// marked dirty so they are evaluated when the binding next runs.
		if ( getRoot().getParent() != null )
		{
			_binding.executePendingBindings();
		}
		else
		{
			_binding.invalidateAll();
		}
	}

	@Override public String getText()
	{
		// Reads the label view itself, so a value passed to setText may not show here until
		// pending bindings have executed.
		return _binding.textLabel.getText().toString();
	}

	@Override public void setText(CharSequence seq)
	{
		_binding.setText(seq);
	}
	@Override public void setText(int resourceId)
	{
		CharSequence text = _context.getText(resourceId);
		_binding.setText(text);
	}

}
