/*
 * Gives the tablet attribute search controller the global search placeholder as the search bar
 * hint. After the parent has set up the view, it finds the search bar by id and sets the hint from
 * the injected context.
 */
package com.pelmeria.sonepar.ca.component.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.DefaultAttributeSearchTabletController;
import com.pelmeria.sonepar.ca.R;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(productId = SearchViewController.class, formFactor = FormFactor.TABLET, path = "commerce/wholesale/ca")
public class SOCAAttributeSearchTabletController extends DefaultAttributeSearchTabletController {

    @Inject
    private Context _context;

    @Override
    protected void setupSearchView(View v) {
        // Runs first so that the hint below is applied after the inherited setup.
        super.setupSearchView(v);

        // Set up the search bar appearance
        SearchView searchView = (SearchView) v.findViewById(R.id.search_bar);
        String searchHint = _context.getString(R.string.search_placeholder_global);
        searchView.setQueryHint(searchHint);
    }

}
