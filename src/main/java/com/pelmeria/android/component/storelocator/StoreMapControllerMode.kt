/*
 * Lists the two modes in which a store map controller can run.
 */
package com.pelmeria.android.component.storelocator

enum class StoreMapControllerMode {
    StoreLocator,
    StoreSelection
}
