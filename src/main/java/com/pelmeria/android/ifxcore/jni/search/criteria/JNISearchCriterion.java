/*
 * Abstract root of the criterion proxies, joining the SearchCriterion interface to a native
 * pointer held by JNIObject.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.jni.JNIObject;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;

public abstract class JNISearchCriterion extends JNIObject implements SearchCriterion {

    protected JNISearchCriterion(long ptr) {
        super(ptr);
    }
}
