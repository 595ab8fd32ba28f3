package com.pelmeria.utils.collections

import androidx.core.util.Consumer
import java.util.WeakHashMap

/**
 * Collection for listeners that will avoid holding STRONG references and will notify all the listeners safely.
 * WARNING: Watch out with the inmodifiability of objects
 */
class Listeners<T> {
    /**
     * Keys are held weakly, so a listener nobody else references can vanish before the next
     * notify; values are unused placeholders.
     */
    private val _listeners: MutableMap<T, Any?> = WeakHashMap()

    val size: Int get() {
        return _listeners.size
    }

    fun add(listener: T) {
        // Adding the same listener twice keeps one entry, so it is notified once.
        synchronized(_listeners) { _listeners[listener] = null }
    }

    fun remove(listener: T) {
        synchronized(_listeners) { _listeners.remove(listener) }
    }

    fun clear() {
        _listeners.clear()
    }

    fun notify(notifier: Consumer<T>) {
        // Copying to a list that holds strong references keeps listeners alive during notification
        // and lets callbacks add or remove listeners without touching the map being iterated.
        val safeToNotify = ArrayList<T>()

        // sync to avoid concurrent modification exceptions with WeakHashMap
        synchronized(_listeners) {
            safeToNotify.addAll(_listeners.keys)
        }

        safeToNotify.forEach {
            notifier.accept(it)
        }
    }
}
