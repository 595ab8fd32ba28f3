/*
 * Criterion combining any number of JNISearchCriterion instances, passed as varargs to the native
 * createWithCriteria factory. A call with no arguments passes a zero-length array.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.OrSearchCriterion;

@Proxy
public class JNIOrSearchCriterion extends JNISearchCriterion implements OrSearchCriterion {

    protected JNIOrSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNIOrSearchCriterion createWithCriteria(JNISearchCriterion... criteria);
}
