/*
 * Wraps a native string-match comparator whose coarse and fine single-attribute comparators are
 * each read back from native code on request. It is built either from a raw query string or from
 * an existing JNIApproxStringValueAttributeSearchCriterion. In both cases an int match type goes
 * straight to native code, with no enum conversion on the Java side.
 */
package com.pelmeria.android.ifxcore.jni.search.comparator;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.criteria.JNIApproxStringValueAttributeSearchCriterion;
import com.pelmeria.android.ifxcore.search.comparators.AttributeStringMatchComparator;
import com.pelmeria.android.ifxcore.search.comparators.SingleAttributeComparator;

@Proxy
public class JNIAttributeStringMatchComparator extends JNIObject implements AttributeStringMatchComparator {

    protected JNIAttributeStringMatchComparator(long ptr) {
        super(ptr);
    }

    public native SingleAttributeComparator coarseComparator();

    public native SingleAttributeComparator fineComparator();

    public static native JNIAttributeStringMatchComparator createWithQuery(
            String query,
            int matchType
    );

    public static native JNIAttributeStringMatchComparator createWithSearchCriterion(
            JNIApproxStringValueAttributeSearchCriterion criterion,
            int matchType
    );
}
