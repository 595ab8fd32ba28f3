/*
 * Builds a proxy object of the given type from a native pointer.
 */
package com.pelmeria.android.ifxcore.jni;

interface CoreProxySupplier<ProxyType> {
    ProxyType createProxy(long pointerToNative);
}
