package com.pelmeria.android.common.viewcontroller;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Fills and handles the options menu of a view controller, which forwards its menu calls here.
 */
public interface OptionsMenuController
{
    /**
     * @return true if the menu is to be shown
     */
    boolean onPrepareOptionsMenu(Menu menu);

    /**
     * @return true if the item was handled
     */
    boolean onOptionsItemSelected(MenuItem item);
}
