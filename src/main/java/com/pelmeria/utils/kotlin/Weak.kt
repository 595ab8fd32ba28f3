package com.pelmeria.utils.kotlin

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** Property delegate that holds its value only through a weak reference. */
class Weak<T> {
    private var reference: WeakReference<T>? = null

    /**
     * Returns null once the referent has been collected, even if no one cleared it.
     */
    operator fun getValue(callerPlaceHolder: Any?, property: KProperty<*>): T? {
        return reference?.get()
    }

    operator fun setValue(callerPlaceHolder: Any?, property: KProperty<*>, value: T?) {
        // Assigning null discards the reference entirely instead of wrapping null.
        reference = if (value == null) null else WeakReference(value)
    }
}
