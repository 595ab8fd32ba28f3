/*
 * Criterion built from one other JNISearchCriterion by the native createWithCriterion factory. It
 * extends JNISearchCriterion directly, so it has no match-unspecified flag.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.Proxy;
import com.pelmeria.android.ifxcore.search.criteria.NotSearchCriterion;

@Proxy
public class JNINotSearchCriterion extends JNISearchCriterion implements NotSearchCriterion {

    protected JNINotSearchCriterion(long ptr) {
        super(ptr);
    }

    public static native JNINotSearchCriterion createWithCriterion(JNISearchCriterion criterion);
}
