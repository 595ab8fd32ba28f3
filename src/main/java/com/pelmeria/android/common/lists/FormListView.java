/*
 * Shows a fixed list of ListItem views stacked in a vertical LinearLayout inside a ScrollView,
 * with no adapter and no view recycling. Each setItems call rebuilds the container, tags every
 * item's view with its ListItem and sends its clicks through onClick back to that item's
 * performClick. A layout transition set on the scroll view is copied to the inner container, so
 * rows being added or removed can animate.
 */
package com.pelmeria.android.common.lists;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmeria.android.common.lists.items.ListItem;

import java.util.List;

public class FormListView extends ScrollView implements View.OnClickListener {
    private LinearLayout _layout;

    public FormListView(Context context) {
	super(context);
	createContainer();
    }

    public FormListView(Context context, AttributeSet attrs) {
	super(context, attrs);
	createContainer();
    }

    public FormListView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	createContainer();
    }

    /**
     * Clicks on views whose tag is not a ListItem are ignored.
     */
    public void onClick(View v) {
	Object tag = v.getTag();
	if (tag instanceof ListItem) {
	    ((ListItem) tag).performClick();
	}

    }

    public void setLayoutTransition(LayoutTransition transition) {
	super.setLayoutTransition(transition);
	// The null check covers a call made before createContainer has created the container.
	if (_layout != null) {
	    _layout.setLayoutTransition(transition);
	}
    }

    public void setItems(List<ListItem> listItems) {
	// Old rows are removed first, so a second call replaces the list instead of appending to it,
	// and an empty list leaves it empty.
	_layout.removeAllViews();
	for (ListItem listItem : listItems) {
	    View view = listItem.getView();
	    view.setTag(listItem);
	    view.setOnClickListener(this);
	    _layout.addView(view);
	}
    }

    private void createContainer() {
	_layout = new LinearLayout(getContext());

	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	_layout.setLayoutParams(layoutParams);

	_layout.setOrientation(LinearLayout.VERTICAL);
	// Copies whatever transition the scroll view holds at construction time.
	_layout.setLayoutTransition(getLayoutTransition());
	addView(_layout);
    }

}
