package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;

/**
 * A single list item for a list of different ListItems in a list view.
 * <p/>
 * Each ListItem provides a view for display in a ListView. You can either
 * supply the view with {@link #setView(android.view.View)} or have the
 * ListItem inflate a view from a layout resource.
 * <p/>
 * Some ListItem-implementations provide a view-implementation (e.g.
 * {@link SectionListItem}).
 * <p/>
 * Has a generic ListItemClickListener for notification on click. Or implement
 * your own and override {@link ListItem#onClick()}
 */
public class ListItem {
    /**
     * Mirrors the application-wide debug flag so subclasses can test it without referring to App.
     */
    public static final boolean LOG_DEBUG  = App.LOG_DEBUG;

    protected long _id;
    protected boolean _enabled;
    protected OnListItemClickListener _listItemClickListener;
    /**
     * the view that this ListItem represents.
     */
    protected View _view;
    protected Context _context;

    public ListItem(Context context) {
        this._context = context;
        this._enabled = true;
    }

    /**
     * It may be more efficient to provide views yourself.
     *
     * @param view the view for this ListItem
     */
    public ListItem(Context context, View view) {
        this._context = context;
        this._view = view;
        this._enabled = true;
    }

    /**
     * The view gets inflated from a layout with {@link LayoutInflater}.
     * See also {@link ListItem#ListItem(Context, View)}
     *
     * @param layoutId layout resource for the corresponding view
     */
    public ListItem(Context context, int layoutId) {
        this._context = context;
        // Inflated without a parent, so the layout's root layout parameters are not applied until
        // a list attaches the view.
        this._view = LayoutInflater.from(context).inflate(layoutId, null);
        this._enabled = true;
    }

    /**
     * Returns the id of this ListItem.
     *
     * @return
     */
    public long getId() {
        return _id;
    }

    /**
     * Returns the view that this ListItem represents.
     *
     * @return the view of this ListItem
     */
    public View getView() {
        return _view;
    }

    /**
     * The convertView and parent are ignored; each item always returns its own view and never
     * reuses a recycled one.
     */
    public View getView(View convertView, ViewGroup parent) {
        return getView();
    }

    public boolean isEnabled() {
        return _enabled;
    }

    /**
     * Performs this item's click event.
     */
    public void performClick() {
        // Goes through onClick() so subclasses can override click handling without changing how
        // callers trigger it.
        onClick();
    }

    public void setClickListener(OnListItemClickListener _listItemClickListener) {
        this._listItemClickListener = _listItemClickListener;
    }

    /**
     * Override this
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this._enabled = enabled;

        // The view may still be null if a subclass builds it lazily, in which case only the flag
        // is stored.
        if (_view != null) {
            _view.setEnabled(enabled);
        }

    }

    /**
     * Override this if you wish to set some specific ID.
     *
     * @param id
     */
    public void setId(long id) {
        this._id = id;
    }

    /**
     * Set the view that this ListItem represents.
     *
     * @param view the view
     */
    public void setView(View view) {
        this._view = view;
    }

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Callback that is performed when an item is clicked.
     *
     * The default implementation calls this item's OnListItemClickListener
     */
    protected void onClick() {
        // With no listener set, a click is silently ignored.
        if (_listItemClickListener != null) {
            _listItemClickListener.onClick(this);
        }
    }

    // --- OnListItemClickListener ----------------------------------------------------------------

    /**
     * Listener for detecting clicks on an item.
     */
    public static interface OnListItemClickListener {
        /**
         * Called if a listitem is clicked.<br>
         * Decide yourself, what to do with this call.
         */
        void onClick(ListItem item);
    }
}
