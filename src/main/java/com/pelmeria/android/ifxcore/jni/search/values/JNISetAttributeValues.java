/*
 * Native-backed set of int values with two factories: a native varargs one, and a Java overload
 * that flattens a Set<Integer> into an array and delegates to it.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.Iterator;
import java.util.Set;

@Proxy
public class JNISetAttributeValues extends JNIAttributeValues {

    protected JNISetAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    public static native JNISetAttributeValues createWithValues(int... values);

    public static JNISetAttributeValues createWithValues(Set<Integer> values) {
        // The array is sized from the set, so an empty set gives an empty array, and element order
        // follows the set's iterator.
        int[] a = new int[values.size()];
        Iterator<Integer> iterator = values.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            a[i++] = iterator.next().intValue();
        }
        return createWithValues(a);
    }
}
