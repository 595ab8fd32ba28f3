/*
 * Approximate string criterion on one attribute. It is created natively from the short attribute
 * id, a query string and a map from short keys to int ranks, and it inherits the match-unspecified
 * flag.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.ApproxStringValueAttributeSearchCriterion;

import java.util.Map;

@Proxy
public class JNIApproxStringValueAttributeSearchCriterion extends JNIAttributeSearchCriterion
        implements ApproxStringValueAttributeSearchCriterion {

    protected JNIApproxStringValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNIApproxStringValueAttributeSearchCriterion createWithAttributeQueryAndLengths(
            short attributeId,
            String query,
            Map<Short, Integer> ranks);
}
