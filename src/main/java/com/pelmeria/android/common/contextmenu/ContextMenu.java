package com.pelmeria.android.common.contextmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A context menu shown as a list dialog: items are added with their titles, disabled items are
 * shown greyed out and ignore clicks. A click goes to the item's own listener, or else to the
 * menu's handler.
 */
public class ContextMenu {

	/**
	 * Extra information about what the menu was opened for; the items carry it too.
	 */
	public interface ContextMenuInfo {
	}

	private final Context _context;
	private final ContextMenuHandler _handler;
	private final ContextMenuInfo _menuInfo;
	private final List<MenuItem> _items = new ArrayList<MenuItem>();
	private String _headerTitle;

	/**
	 * Without a handler, only items with their own listener react to clicks; menu info is null.
	 */
	public ContextMenu(Context context) {
		this(context, null, null);
	}

	public ContextMenu(Context context, ContextMenuHandler handler, ContextMenuInfo menuInfo) {
		_context = context;
		_handler = handler;
		_menuInfo = menuInfo;
	}

	/**
	 * Opens a context menu for a long-pressed row of the adapter view: the handler fills it, and it
	 * is shown unless it stays empty.
	 */
	public static void register(AdapterView<?> adapterView, final ContextMenuHandler handler) {
		adapterView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				ContextMenu menu = new ContextMenu(parent.getContext(), handler,
					new AdapterViewContextMenuInfo(view, position, id));
				handler.onCreateContextMenu(menu);
				// Returning false leaves the long click unhandled, so an empty menu shows no
				// dialog.
				if (menu.isEmpty()) {
					return false;
				}
				menu.createDialog().show();
				return true;
			}
		});
	}

	/**
	 * Adds an item titled with the string resource; its item id stays 0.
	 */
	public MenuItem add(int titleResId) {
		return add(new MenuItem(_context.getString(titleResId)));
	}

	/**
	 * The item id lets the handler tell items apart; the one-argument add leaves it 0.
	 */
	public MenuItem add(int titleResId, int itemId) {
		return add(new MenuItem(_context.getString(titleResId), itemId));
	}

	public Dialog createDialog() {
		final ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(_context,
			android.R.layout.simple_list_item_1, _items) {

			@Override
			public boolean areAllItemsEnabled() {
				// Returning false makes the list ask isEnabled per row, so disabled rows take no
				// clicks.
				return false;
			}

			@Override
			public boolean isEnabled(int position) {
				return getItem(position).isEnabled();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Set on every bind, so a recycled view doesn't keep an earlier row's enabled
				// state.
				view.setEnabled(isEnabled(position));
				return view;
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		// Without a header title the dialog has none.
		if (_headerTitle != null) {
			builder.setTitle(_headerTitle);
		}
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MenuItem item = _items.get(which);
				// Repeats the adapter's check, so a disabled item never reaches a listener.
				if (!item.isEnabled()) {
					return;
				}
				MenuItem.OnMenuItemClickListener listener = item.getOnMenuItemClickListener();
				if (listener != null) {
					listener.onMenuItemClicked(item);
				} else if (_handler != null) {
					_handler.onContextMenuItemClicked(item);
				}
			}
		});
		return builder.create();
	}

	public ContextMenuInfo getMenuInfo() {
		return _menuInfo;
	}

	public boolean isEmpty() {
		return _items.isEmpty();
	}

	public void setHeaderTitle(String title) {
		_headerTitle = title;
	}

	private MenuItem add(MenuItem item) {
		// Every item gets the menu's info, so a click handler can tell which row the menu was
		// opened for.
		item.setMenuInfo(_menuInfo);
		_items.add(item);
		return item;
	}
}
