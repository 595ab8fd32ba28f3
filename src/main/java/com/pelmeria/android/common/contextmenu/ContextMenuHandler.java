package com.pelmeria.android.common.contextmenu;

/**
 * Fills a {@link ContextMenu} before it is shown and handles clicks on its items that have no
 * listener of their own.
 */
public interface ContextMenuHandler {

	/**
	 * An empty menu isn't shown, so adding nothing cancels it.
	 */
	void onCreateContextMenu(ContextMenu menu);

	/**
	 * @return true if the click was handled
	 */
	boolean onContextMenuItemClicked(MenuItem item);
}
