/*
 * Criterion matching an attribute against several values under a set match type. The public
 * factory converts the SetMatchType enum to its ordinal and forwards it to a private native
 * overload, so native code sees only an int.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.criteria.MultiValueAttributeSearchCriterion;

@Proxy
public class JNIMultiValueAttributeSearchCriterion extends JNIAttributeSearchCriterion
        implements MultiValueAttributeSearchCriterion {

    protected JNIMultiValueAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    public static JNIMultiValueAttributeSearchCriterion withAttributeMatchTypeAndValues(
            short attribute,
            SetMatchType matchType,
            JNIAttributeValues values
    ) {
        // Native code gets the enum's position, so reordering SetMatchType constants changes the
        // match type that is applied. A null matchType throws NullPointerException here, before
        // any native call.
        return withAttributeMatchTypeAndValues(attribute, matchType.ordinal(), values);
    }

    private static native JNIMultiValueAttributeSearchCriterion withAttributeMatchTypeAndValues(
            short attribute,
            int matchType,
            JNIAttributeValues values
    );
}
