/*
 * Criterion built from a set of attribute values by the native createWithValues factory. It
 * extends JNISearchCriterion directly, so it has no match-unspecified flag.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.jni.search.values.JNIAttributeValues;
import com.pelmeria.android.ifxcore.search.criteria.KeysInSearchCriterion;

@Proxy
public class JNIKeysInSearchCriterion extends JNISearchCriterion implements KeysInSearchCriterion {

    protected JNIKeysInSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNIKeysInSearchCriterion createWithValues(JNIAttributeValues values);
}
