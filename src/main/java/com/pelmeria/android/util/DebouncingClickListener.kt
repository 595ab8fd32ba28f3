/*
 * Lets a click through only while the enabled flag is set, then clears it and posts a reset 300 ms
 * later. The flag is shared by every listener, so one tap blocks all of them.
 */
package com.pelmeria.android.util

import android.view.View

abstract class DebouncingClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (enabled) {
            enabled = false
            v.postDelayed(ENABLE_AGAIN, DEBOUNCE_DELAY)
            doClick(v)
        }
    }

    abstract fun doClick(v: View)

    companion object {
        private const val DEBOUNCE_DELAY = 300L
    }
}
