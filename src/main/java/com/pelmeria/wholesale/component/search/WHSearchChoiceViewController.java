/*
 * Shows the search options screen as a list of choices: text search, then quick search when
 * enabled, then the scanner. assemble reads the quick search flag from QuickSearchConfiguration.
 * onCreateView uses that flag to build the list through WHSearchChoiceListItemBuilder and
 * SearchChoiceListViewController, so assemble has to run before the view is created.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.search.SearchChoiceListViewController;
import com.pelmeria.android.component.search.SearchChoiceViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = SearchChoiceViewController.class)
public class WHSearchChoiceViewController extends ViewControllerBase implements SearchChoiceViewController, ComponentAssembly {

    private boolean _hasQuickSearch;

    @Override
    public String getTitle() {
        return getContext().getString(R.string.search_choice);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Context context = getContext();
        WHSearchChoiceListItemBuilder builder  = new WHSearchChoiceListItemBuilder(context, this);
        builder
                .textSearch();

        // The quick search entry sits between text search and the scanner, and only when the
        // configuration enables it, which is never the case on tablets.
        if(_hasQuickSearch) {
            builder.quickSearch(getNavigationController());
        }

        builder
                .scanner();

        SearchChoiceListViewController controller = new SearchChoiceListViewController(builder.getListItems());
        return controller.createView(inflater);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        QuickSearchConfiguration searchConfiguration = componentFactory.create(QuickSearchConfiguration.class);
        _hasQuickSearch = searchConfiguration.hasQuickSearch;
    }
}
