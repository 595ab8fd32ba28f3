/*
 * Callback interface that hands the ConnectivityManager to the listener on each connectivity
 * change.
 */
package com.pelmeria.utils.common.connectivity

import android.net.ConnectivityManager

interface ConnectivityListener {
    fun onConnectivityChanged(connectivityManager: ConnectivityManager)
}
