/*
 * Single-attribute comparator built from a string prefix and obtained through the native
 * createWithPrefix factory, not through the protected pointer constructor.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.Proxy;

@Proxy
public class JNIAttributeSortStringWithPrefix extends JNISingleAttributeComparator{

    protected JNIAttributeSortStringWithPrefix(long ptr) {
        super(ptr);
    }

    public static native JNIAttributeSortStringWithPrefix createWithPrefix(
            String prefix);
}
