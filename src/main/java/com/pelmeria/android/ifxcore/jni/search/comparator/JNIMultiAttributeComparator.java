/*
 * create() returns a native comparator that is then set up by adding attributes. Each attribute
 * gets either an ascending/descending flag or its own single-attribute comparator, and the
 * inherited sortedAttributeIds reports the attribute ids.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.MultiAttributeComparator;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

@Proxy
public class JNIMultiAttributeComparator extends JNIAttributeComparator implements MultiAttributeComparator {

    protected JNIMultiAttributeComparator(long ptr) {
        super(ptr);
    }

    public static native JNIMultiAttributeComparator create();

    @Override
    public native void addAttribute(short attributeId, boolean sortAscending);

    @Override
    public native void addAttributeWithComparator(short attributeId, SingleAttributeComparator comparator);
}
