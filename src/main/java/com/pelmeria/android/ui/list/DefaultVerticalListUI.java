/*
 * Vertical list component built on the list base. assemble applies the factory's vertical list
 * style after the base has created its recycler. setUniformItemHeight swaps between the base's
 * default linear manager and a manager for rows of varying height. setSingleSelection forwards to
 * the shared adapter.
 */
package com.pelmeria.android.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.ui.recycler.adapter.layoutmanager.VaryingItemHeightVerticalLinearLayoutManager;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = VerticalListUI.class)
class DefaultVerticalListUI extends ListUIBase implements VerticalListUI {
	
	public DefaultVerticalListUI() {
		super(RecyclerView.VERTICAL);
	}
	
	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		super.assemble(factory, context);
		applyStyle(factory.create(VerticalListStyle.class));
	}
	
	@Override
	public void setUniformItemHeight(boolean isItemHeightUniform) {
		if (isItemHeightUniform) {
			// setLayoutManager attaches the same adapter again, so the existing adapter and its
			// models carry over to the new manager.
			setLayoutManager(this.createDefaultLayoutManager());
			
		} else {
			setLayoutManager(new VaryingItemHeightVerticalLinearLayoutManager(getContext()));
			
		}
	}
	
	@Override
	public void setSingleSelection(boolean singleSelection) {
		this.getAdapter().setSingleSelection(singleSelection);
	}
}
