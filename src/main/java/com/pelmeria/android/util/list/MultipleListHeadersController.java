package com.pelmeria.android.util.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lets a screen change the header views of a list view at any time: the list gets one header, a
 * vertical container, and the headers are added to and removed from that container. Create it
 * before the list's adapter is set.
 */
public class MultipleListHeadersController {

    private final LinearLayout _headerContainer;

    /**
     * The single header is added here, which is why the controller must exist before the list's
     * adapter is set.
     */
    public MultipleListHeadersController(Context context, ListView listView) {
        _headerContainer = new LinearLayout(context);
        _headerContainer.setOrientation(LinearLayout.VERTICAL);
        // These are ListView.LayoutParams because the container is a direct child of the list.
        _headerContainer.setLayoutParams(new ListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Not selectable, so taps on a header reach the header's own views only.
        listView.addHeaderView(_headerContainer, null, false);
    }

    /**
     * Appends the view below the headers added before; a view that still has a parent is taken
     * out of it first.
     */
    public void addHeaderView(View view) {
        ViewParent parent = view.getParent();

        // A view can have only one parent, and adding an attached view throws
        // IllegalStateException.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        _headerContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeAllHeaderViews() {
        // Only the container's children are removed; the container stays the list's header.
        _headerContainer.removeAllViews();
    }
}
