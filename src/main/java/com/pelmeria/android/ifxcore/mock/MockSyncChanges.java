/*
 * A change report that always says nothing changed. Counts are 0, key and id arrays are empty, and
 * every changed, deleted, updated or cleared test is false, whatever domain, class or key is
 * passed. MockSyncHandle returns a new instance from both getDownChanges and getUpChanges, so
 * listeners of the simulated sync always see an empty change set.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class MockSyncChanges implements SyncChanges {

	@Override
	public int getChangeCount() {
		return 0;
	}

	@Override
	public int getChangeCount(DomainKey paraSyncDomainKey) {
		return 0;
	}

	@Override
	public int getChangeCount(DomainKey paraSyncDomainKey, int classId) {
		return 0;
	}

	@Override
	public Ident[] getDeletedKeys(DomainKey paraSyncDomainKey, int classId) {
		// A new zero-length array is returned rather than null, so callers can loop over the
		// result without a null check.
		return new Ident[0];
	}

	@Override
	public int[] getResourceIds(DomainKey paraSyncDomainKey) {
		return new int[0];
	}

	@Override
	public Ident[] getUpdatedKeys(DomainKey paraSyncDomainKey, int classId) {
		return new Ident[0];
	}

	/**
	 * No domain or class is ever reported as cleared, so callers keep any locally cached data.
	 */
	@Override
	public boolean isCleared(DomainKey paraSyncDomainKey, int classId) {
		return false;
	}

	@Override
	public boolean isInstanceChanged(Ident paraInstanceKey, DomainKey paraSyncDomainKey, int classId) {
		return false;
	}

	@Override
	public boolean isInstanceDeleted(Ident paraInstanceKey, DomainKey paraSyncDomainKey, int classId) {
		return false;
	}

	@Override
	public boolean isInstanceUpdated(Ident paraInstanceKey, DomainKey paraSyncDomainKey, int classId) {
		return false;
	}

}
