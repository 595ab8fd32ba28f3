/*
 * Criterion on a short attribute id and an int value, built by the native withAttributeAndValue
 * factory. Its match-unspecified flag comes from JNIAttributeSearchCriterion.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.ContainedValueAttributeSearchCriterion;

@Proxy
public class JNIContainedValueAttributeSearchCriterion extends JNIAttributeSearchCriterion implements ContainedValueAttributeSearchCriterion {

    protected JNIContainedValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNIContainedValueAttributeSearchCriterion withAttributeAndValue(
            short attribute,
            int value);

}
