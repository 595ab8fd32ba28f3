/*
 * Base proxy for comparators over one attribute. It declares no native methods of its own and
 * carries two proxy annotations: the default one and AttributeStringMatchComparatorHolder.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxies;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

@Proxies({
        @Proxy,
        @Proxy("AttributeStringMatchComparatorHolder")
})
public class JNISingleAttributeComparator extends JNIObject implements SingleAttributeComparator {

    protected JNISingleAttributeComparator(long ptr) {
        super(ptr);
    }

}
