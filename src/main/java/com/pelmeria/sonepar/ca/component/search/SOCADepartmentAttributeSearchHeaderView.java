/*
 * Sets the department attribute search header's query hint depending on whether it belongs to a
 * global search. During assembly it checks whether SearchViewController is in the product id
 * hierarchy it was built under and remembers the answer. init then picks the global or the
 * department placeholder string and applies it to the search view. assemble must run before init;
 * otherwise the flag stays false and the department hint is used.
 */
package com.pelmeria.sonepar.ca.component.search;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.view.DefaultDepartmentAttributeSearchHeaderView;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = DepartmentAttributeSearchHeaderView.class, path = "commerce/wholesale/ca")
public class SOCADepartmentAttributeSearchHeaderView extends DefaultDepartmentAttributeSearchHeaderView implements ComponentAssembly {

    @Inject
    private Context _context;
    private boolean _isGlobalSearch;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // True only when SearchViewController is one of the product ids this header was assembled
        // under.
        _isGlobalSearch = context.getProductIdHierarchy().contains(SearchViewController.class);
    }

    @Override
    public void init(EventHandler eventHandler, ViewGroup rootComponentView, ViewController viewController) {
        super.init(eventHandler, rootComponentView, viewController);

        // Set up the search bar appearance
        int searchHintId = _isGlobalSearch ? R.string.search_placeholder_global : R.string.search_placeholder_department;
        String searchHint = _context.getString(searchHintId);
        ((SearchView) getSearchView()).setQueryHint(searchHint);
    }

}
