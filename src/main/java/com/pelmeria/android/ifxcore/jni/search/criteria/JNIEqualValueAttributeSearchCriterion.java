/*
 * Criterion on an attribute and an int value. The native factory takes the attribute id as an int
 * and is declared to return the EqualValueAttributeSearchCriterion interface, so callers needing
 * the JNI type must cast.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.EqualValueAttributeSearchCriterion;

@Proxy
public class JNIEqualValueAttributeSearchCriterion extends JNIAttributeSearchCriterion
        implements EqualValueAttributeSearchCriterion {

    protected JNIEqualValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native EqualValueAttributeSearchCriterion createWithAttributeAndValue(
            int attribute,
            int value
    );
}
