/*
 * Test key that holds only an integer id and no domain qualifier. Equality defers to
 * DomainKey.equals, and the hash uses the same id with a null qualifier, matching what
 * getDomainQualifier returns.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;

public class MockDomainKey implements DomainKey {

    private final int _id;

    public MockDomainKey(int id) {
        _id = id;
    }

	@Override
	public int getId() {
		return _id;
	}

    @Override
    public DomainQualifier getDomainQualifier() {
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return DomainKey.equals(this, other);
    }

    @Override
    public int hashCode() {
        return DomainKey.calculateHashCode(_id, null);
    }

    @Override
    public String toString() {
        return Integer.toString(_id);
    }

    /**
     * Wraps each id in a new key and keeps array order, so an empty array gives an empty result.
     */
    public static DomainKey[] idsToKeys(int[] ids) {
        DomainKey[] keys = new DomainKey[ids.length];
        int i = 0;
        for (int id : ids) {
        	keys[i++] = new MockDomainKey(id);
        }
        return keys;
    }
}
