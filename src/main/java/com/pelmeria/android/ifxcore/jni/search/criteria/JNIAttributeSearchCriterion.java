/*
 * Abstract base for criteria tied to an attribute. Through inheritance it gives every subclass the
 * native match-unspecified flag, which isMatchUnspecified reads and setMatchUnspecified writes.
 */
package com.pelmeria.android.ifxcore.jni.search.criteria;

import com.pelmeria.android.ifxcore.search.criteria.AttributeSearchCriterion;

public abstract class JNIAttributeSearchCriterion extends JNISearchCriterion
        implements AttributeSearchCriterion {

    protected JNIAttributeSearchCriterion(long ptr) {
        super(ptr);
    }

    @Override
    public native boolean isMatchUnspecified();

    @Override
    public native void setMatchUnspecified(boolean unspecified);
}
