package com.pelmeria.android.component.debuginfo

import android.view.Menu
import com.pelmeria.ifxshop.R

private const val MENU_SYNC = 100

class DebugInfoViewController : BasicViewController<ListModel>() {

    /**
     * Sets the title and options menu, then rebuilds the list from freshly collected data on every
     * call.
     */
    fun refresh() {
        (navigationController as NavigationController).setTitle(R.string.menu_debug_info)
        (navigationController as NavigationController).setHasOptionsMenu(true)

        val collector = DebugInfoDataCollector()
        updateRecycler(collector.getData())
    }

    /**
     * The options menu is cleared, so this screen shows no menu items even though it has an
     * options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu) {
        menu.clear()
    }

    private fun updateRecycler(pages: ArrayList<Page>) {
        val recycler = getUi(Recycler::class.java)
        val model = ListModel(pages)
        recycler!!.setModel(model)
    }
}
