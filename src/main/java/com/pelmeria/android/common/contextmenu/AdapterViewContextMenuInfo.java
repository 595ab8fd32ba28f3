package com.pelmeria.android.common.contextmenu;

import android.view.View;

/**
 * Tells which row of an adapter view a context menu was opened for (see
 * {@link ContextMenu#register}).
 */
public class AdapterViewContextMenuInfo implements ContextMenu.ContextMenuInfo {

	/**
	 * The row view that was long-pressed.
	 */
	public final View targetView;

	/**
	 * The row's position in the adapter.
	 */
	public final int position;

	/**
	 * The row's item id in the adapter.
	 */
	public final long id;

	/**
	 * Built per long press in ContextMenu.register; the same instance is set on every item of that
	 * menu.
	 */
	public AdapterViewContextMenuInfo(View targetView, int position, long id) {
		this.targetView = targetView;
		this.position = position;
		this.id = id;
	}
}
