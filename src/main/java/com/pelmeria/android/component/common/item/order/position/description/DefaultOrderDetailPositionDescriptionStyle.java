/*
 * Builds the default look for the position description component during assembly: a full-width
 * vertical container, sans-serif first-line texts, and a secondary text style for the description.
 * The getters return the styles created in assemble and are null before it runs.
 */
package com.pelmeria.android.component.common.item.order.position.description;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Default implementation of the {@link OrderDetailPositionDescriptionStyle} interface
 */
@Product(path = "commerce", productId = OrderDetailPositionDescriptionStyle.class)
public class DefaultOrderDetailPositionDescriptionStyle
		implements OrderDetailPositionDescriptionStyle, ComponentAssembly
{
	private LinearLayoutStyle _containerStyle;
	private SimpleKeyValueStyle _firstLineStyle;
	private TextStyle _descriptionStyle;

	@Override
	public LinearLayoutStyle getContainerStyle()
	{
		return _containerStyle;
	}

	@Override
	public SimpleKeyValueStyle getFirstLineStyle()
	{
		return _firstLineStyle;
	}

	@Override
	public TextStyle getDescriptionStyle()
	{
		return _descriptionStyle;
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context)
	{
		_containerStyle = factory.create(LinearLayoutStyle.class);
		// Vertical orientation puts the description below the first line instead of beside it.
		_containerStyle.setOrientation(LinearLayout.VERTICAL);
		_containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		_firstLineStyle = factory.create(SimpleKeyValueStyle.class);
		_firstLineStyle.getKeyStyle().setFontFamily("sans-serif");
		// Long titles wrap to at most two lines, so the quantity value stays in view.
		_firstLineStyle.getKeyStyle().setMaxLines(2);

		_firstLineStyle.getValueStyle().setFontFamily("sans-serif");

		// The description uses SecondaryTextStyle, returned through its TextStyle type.
		_descriptionStyle = factory.create(SecondaryTextStyle.class);
	}
}
