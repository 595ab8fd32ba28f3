/*
 * Default search tab screen for the commerce path. Its view is built fresh on every onCreateView
 * from the rows of a new builder.
 */
package com.pelmeria.android.component.search;

import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Search choice menu: text search, then scanner.
 */
@Product(productId = SearchChoiceViewController.class, path = "commerce")
public class DefaultSearchChoiceViewController extends ViewControllerBase implements SearchChoiceViewController {

    @Override
    public String getTitle() {
        return getContext().getString(R.string.search_choice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        SearchChoiceListItemBuilder builder = new SearchChoiceListItemBuilder(getContext(), this);
        // The order of these builder calls fixes the order of the rows on screen.
        builder
                .textSearch()
                .scanner();

        // The list controller is not kept; only the view it creates is returned.
        SearchChoiceListViewController controller = new SearchChoiceListViewController(builder.getListItems());
        return controller.createView(inflater);
    }
}
