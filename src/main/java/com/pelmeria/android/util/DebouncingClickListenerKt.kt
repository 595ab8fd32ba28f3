/*
 * Holds the one flag that every debouncing listener shares, and the runnable that sets it back.
 */
package com.pelmeria.android.util

internal var enabled = true

internal val ENABLE_AGAIN = Runnable { enabled = true }
