/*
 * Reified shortcuts that pass T's Java class to ComponentFactory.create, with or without a
 * Context.
 */
package com.pelmeria.utils.componentfactory

import android.content.Context

inline fun <reified T> ComponentFactory.create(): T {
    return create(T::class.java)
}
inline fun <reified T> ComponentFactory.create(context: Context): T {
    return create(T::class.java, context)
}
