package com.pelmeria.utils.kotlin

import kotlin.properties.Delegates
import kotlin.properties.ObservableProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Observable delegate starting out as null that reports only the new value. */
inline fun <T> Delegates.observable(crossinline onChange: (newValue: T) -> Unit) : ReadWriteProperty<Any?, T> =
    @Suppress("UNCHECKED_CAST")
    object : ObservableProperty<T>(null as T) {
        // The old value is dropped; onChange receives only the value just assigned.
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            onChange(newValue)
        }
    }
