/*
 * Native-backed list of values that exposes a native size and a native positional get, and adapts
 * them into a Java Iterable.
 */
package com.pelmeria.android.ifxcore.jni.search.values;

import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.Iterator;

@Proxy
public class JNIListAttributeValues extends JNIAttributeValues implements Iterable<Object> {
    
    protected JNIListAttributeValues(long nativeRef) {
        super(nativeRef);
    }

    public native int size();
    public native Object get(int pos);

    @Override
    public Iterator<Object> iterator() {
        // The cursor starts at zero and each hasNext calls native size again, so iteration reads
        // positions 0 up to size-1 through get, one position per next call.
        return new Iterator<Object>() {
            int pos = 0;
            @Override
            public boolean hasNext() {
                return pos < size();
            }

            @Override
            public Object next() {
                return get(pos++);
            }
        };
    }
}
