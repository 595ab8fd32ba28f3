package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionClickListener;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Handles clicks in the order position list: positions are handled by the default
 * position handler, other enabled list items perform their own click.
 */

public class OrderPositionClickListener extends PositionClickListener
{

    /**
     * Fixed when the class loads, so the log check below costs nothing when debug logging is off.
     */
    static final boolean LOG_DEBUG = App.LOG_DEBUG;

    // Constructor

    public OrderPositionClickListener(App beApplication, Context context,
            NavigationController navController, TrackContext trackContext) {
        super(beApplication, context, navController, trackContext);
    }


    // OnItemClickListener implementation

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (LOG_DEBUG) Log.d("IFXShop", "OrderPositionClickListener.onItemClick(): position=" + position);

        // Assumes the parent is always a PositionListView; any other parent type throws
        // ClassCastException.
        PositionListView listView = (PositionListView)parent;

        Position selectedPosition = listView.getPosition(position);
		// A null position means the row is a non-position item, such as a section, separator or
		// order row.
		if(selectedPosition != null)
		{
			// if user selects a Position, by default use super handler
            super.onItemClick(parent, view, position, id);
		}
		else
		{
			// if user selects something else
            // call the official onItemClick on the listItem

            Adapter listAdapter = parent.getAdapter();

			// The adapter's getItem returns null for an out-of-range index, and the instanceof
			// check below skips null.
			Object listItemAsObject = listAdapter.getItem(position);
            if (listItemAsObject instanceof ListItem)
            {
                ListItem listItem = (ListItem)listItemAsObject;
                // Disabled rows ignore clicks, which matches the adapter's isEnabled.
                if (listItem.isEnabled()){
                    listItem.performClick();
                }

            }
		}
    }
}
