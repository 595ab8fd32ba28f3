/*
 * Criterion on one int attribute bounded by int min and max values, all passed unchanged to the
 * native createWithAttributeAndRange factory, which decides how the bounds are treated.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.RangeValueAttributeSearchCriterion;

@Proxy
public class JNIRangeValueAttributeSearchCriterion extends JNIAttributeSearchCriterion
        implements RangeValueAttributeSearchCriterion {

    protected JNIRangeValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNIRangeValueAttributeSearchCriterion createWithAttributeAndRange(
            int attribute,
            int min,
            int max);
}
