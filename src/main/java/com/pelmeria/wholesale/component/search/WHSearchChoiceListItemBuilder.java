/*
 * Adds a quick search entry to the search choice list built by SearchChoiceListItemBuilder.
 */
package com.pelmeria.wholesale.component.search;

import android.content.Context;
import android.content.Intent;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.SearchChoiceListItemBuilder;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.wholesale.R;

public class WHSearchChoiceListItemBuilder extends SearchChoiceListItemBuilder {

    public WHSearchChoiceListItemBuilder(Context context, EventHandler eventHandler) {
        super(context, eventHandler);
    }

    /**
     * Builds a menu item whose intent targets QuickAddViewController with the VIEW category and a
     * Search track context. WHQuickAddViewController reads that trackContext extra in onCreate, so
     * the screen is tracked as opened from search. Returns whatever item returns.
     */
    public SearchChoiceListItemBuilder quickSearch(NavigationController navigationController) {
        Context context = getContext();
        Intent intent = new Intent(context, QuickAddViewController.class);
        intent.addCategory("com.pelmeria.intent.category.VIEW");
        intent.putExtra("trackContext", DefaultTrackContext.Search);

        MenuListItem item = new MenuListItem(context, navigationController,
                R.drawable.search_quick,
                context.getString(R.string.search_choice_quick_add),
                null,
                intent);
        return item(item);
    }
}
