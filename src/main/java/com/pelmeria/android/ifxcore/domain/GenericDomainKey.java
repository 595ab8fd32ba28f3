/*
 * Immutable key pairing an id with a typed qualifier; equality and hashing go through the
 * DomainKey helpers.
 */
package com.pelmeria.android.ifxcore.domain;

public class GenericDomainKey<DomainQualifierType extends DomainQualifier> implements DomainKey {
    private final int _id;
    private final DomainQualifierType _qualifier;
    /**
     * Hash cache where zero means not yet computed, so a key whose real hash is zero recomputes it
     * on every call.
     */
    private int _hashcode = 0;

    public GenericDomainKey(int id, DomainQualifierType domainQualifier) {
        _id = id;
        _qualifier = domainQualifier;
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    public DomainQualifier getDomainQualifier() {
        return _qualifier;
    }

    @Override
    public int hashCode() {
        if (_hashcode == 0) {
            _hashcode = DomainKey.calculateHashCode(_id, _qualifier);
        }
        return _hashcode;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only id and qualifier, so a key of another DomainKey class with the same values
        // counts as equal.
        return DomainKey.equals(this, o);
    }

    @Override
    public String toString() {
        return "GenericDomainKey{" +
                "_id=" + _id +
                ", _qualifier=" + _qualifier +
                '}';
    }
}
