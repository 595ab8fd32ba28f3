/*
 * Gives domain qualifiers value semantics built on a string form that native code computes once
 * per instance; equality, hashing and printing all use that cached string.
 */
package com.pelmeria.android.ifxcore.domain;

import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;

public abstract class AbstractDomainQualifier implements DomainQualifier {

    private String _qualifierString;

    @Override
    public String stringRepresentation() {
        if (_qualifierString == null) {
            _qualifierString = JNIDomainQualifier.withDomainQualifier(this).stringRepresentation();
        }
        return _qualifierString;
    }

    @Override
    public int hashCode() {
        return stringRepresentation().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Any DomainQualifier can compare equal, even one not extending this class, as long as its
        // string form matches.
        if (o instanceof DomainQualifier) {
            return stringRepresentation().equals(((DomainQualifier) o).stringRepresentation());
        }
        return false;
    }

    @Override
    public String toString() {
        return stringRepresentation();
    }
}
