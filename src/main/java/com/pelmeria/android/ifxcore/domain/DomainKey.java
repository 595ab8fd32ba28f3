/*
 * Shared equality and hashing helpers that let DomainKey implementations compare keys by id and
 * qualifier.
 */
package com.pelmeria.android.ifxcore.domain;

import java.util.Objects;

public interface DomainKey {
    int getId();
    DomainQualifier getDomainQualifier();

    static boolean equals(DomainKey thizz, Object o) {
        try {
            if (o == null) {
                return false;
            }
            // A non-DomainKey argument throws ClassCastException here, which is caught below and
            // reported as not equal.
            DomainKey otherKey = (DomainKey) o;
            return (otherKey.getId() == thizz.getId() &&
                    Objects.equals(thizz.getDomainQualifier(), otherKey.getDomainQualifier()));
        } catch (ClassCastException e) {
            return false;
        }
    }

    static int calculateHashCode(int id, DomainQualifier domainQualifier) {
        // Example: id 2 with a null qualifier hashes to 2 * 17 + 0 = 34.
        return id * 17 + Objects.hashCode(domainQualifier);
    }
}
