/*
 * Keeps a shared list of listeners and one broadcast receiver for connectivity changes, registered
 * on the application context rather than on the context passed in. Adding and removing are
 * synchronized on the object, and each broadcast calls every listener with the
 * ConnectivityManager.
 */
package com.pelmeria.utils.common.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Tells its listeners when the network connectivity changes. One receiver serves all listeners;
 * it is registered with the first listener and unregistered with the last.
 */
object Connectivity {
    private val listeners = mutableListOf<ConnectivityListener>()
    private var receiver: BroadcastReceiver? = null

    @Synchronized
    fun addConnectivityListener(context: Context, listener: ConnectivityListener) {
        // Duplicates are ignored, so a listener is called once per broadcast however often it is
        // added.
        if (listeners.contains(listener)) return
        listeners.add(listener)
        if (receiver == null) {
            val newReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The copy is taken under the lock, so a listener may add or remove listeners
                    // during its callback without disturbing the loop.
                    synchronized(this@Connectivity) { listeners.toList() }.forEach { it.onConnectivityChanged(manager) }
                }
            }
            @Suppress("DEPRECATION")
            context.applicationContext.registerReceiver(newReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            receiver = newReceiver
        }
    }

    @Synchronized
    fun removeConnectivityListener(context: Context, listener: ConnectivityListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            // When the list is empty and no receiver is set, nothing is unregistered.
            receiver?.let { context.applicationContext.unregisterReceiver(it) }
            receiver = null
        }
    }
}
