/*
 * List component that lays its items out horizontally. The constructor fixes the orientation for
 * the list base. assemble builds the base parts before applying the factory's horizontal list
 * style, because applyStyle uses the recycler that the base creates.
 */
package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = HorizontalListUI.class)
public class DefaultHorizontalListUI extends ListUIBase implements HorizontalListUI {
	
	public DefaultHorizontalListUI() {
		super(RecyclerView.HORIZONTAL);
	}
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		applyStyle(factory.create(HorizontalListStyle.class));
	}
}
