/*
 * String criterion on one attribute, created natively from the int attribute id, a query string
 * and a match type. The public factory turns StringMatchType into its ordinal and passes it to the
 * private native overload.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.ifxcore.search.criteria.StringValueAttributeSearchCriterion;

@Proxy
public class JNIStringValueAttributeSearchCriterion extends JNIAttributeSearchCriterion
        implements StringValueAttributeSearchCriterion {

    protected JNIStringValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static JNIStringValueAttributeSearchCriterion createWithAttributeQueryAndMatchType(
            int attribute,
            String query,
            StringMatchType matchType) {
        // Native code receives the enum's position, so StringMatchType constants must keep their
        // order; for example, the first constant is sent as 0.
        return createWithAttributeQueryAndMatchType(attribute, query, matchType.ordinal());
    }

    private static native JNIStringValueAttributeSearchCriterion createWithAttributeQueryAndMatchType(
            int attribute,
            String query,
            int matchType
    );
}
