/*
 * Holds one context menu entry: its display name, numeric id, enabled flag, attached
 * ContextMenuInfo and optional click listener. toString returns the name, so any text built from
 * the item shows that name.
 */
package com.pelmeria.android.common.contextmenu;

public class MenuItem {
	
	public interface OnMenuItemClickListener {
		void onMenuItemClicked(MenuItem menuItem);
	}
	
	/**
	 * Items start enabled until setEnabled(false) is called.
	 */
	private boolean _enabled = true;
	private int	_itemId;	
	private ContextMenu.ContextMenuInfo _menuInfo;	
	private String _name;
	private OnMenuItemClickListener	_listener;	
	
	/**
	 * Without an id argument, the item id stays at the int default of 0.
	 */
	public MenuItem(String name) {
		_name = name;
	}

	public MenuItem(String name, int itemId) {
		_name = name;
		_itemId = itemId;
	}
	
	@Override
	public String toString() {
		return _name;
	}

	/**
	 * @deprecated use {@link #getItemId()} instead.
	 */
	@Deprecated
	public int getId() {
		// Returns the same value as getItemId.
		return _itemId;
	}
    
	public int getItemId() {
		return _itemId;
	}
	
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		return _menuInfo;
	}

	public String getName() {
		return _name;
	}
    
    public OnMenuItemClickListener getOnMenuItemClickListener() {
    	return _listener;
    }

    public boolean isEnabled() {
		return _enabled;
	}

	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}

	public void setMenuInfo(ContextMenu.ContextMenuInfo menuInfo) {
    	_menuInfo = menuInfo;
    }
    
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		_listener = listener;
	}
}
