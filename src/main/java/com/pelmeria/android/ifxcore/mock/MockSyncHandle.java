/*
 * Sync handle for the simulated sync. It keeps the domain ids it was created with and a progress
 * value that DummySyncThread writes through setProgress. Domain keys are rebuilt from the ids by
 * MockDomainKey.idsToKeys on each request. Change sets are always empty, and the error, up
 * progress and flags are fixed.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public class MockSyncHandle implements SyncHandle {
	/**
	 * Stays null until setSyncState is called. The sync thread shown does not call it.
	 */
	private SyncState _syncState;
	private int[] _domainIds;
	private float _progress;

	public MockSyncHandle(int[] paraClassOid) {
		super();
		_domainIds  = paraClassOid;
	}

	/**
	 * Does nothing. A running simulated sync is stopped only through
	 * MockResourceManager.cancelSync.
	 */
	@Override
	public void cancel() {
	}

	@Override
	public void close() {
	}

	@Override
	public DomainKey[] getDomainKeys() {
		return MockDomainKey.idsToKeys(_domainIds);
	}

	@Override
	public DomainKey[] getDomainsFinished() {
		// Gives the same keys as getDomainKeys, so every domain reads as finished even while the
		// sync is still running.
		return MockDomainKey.idsToKeys(_domainIds);
	}

	@Override
	public SyncChanges getDownChanges() {
		return new MockSyncChanges();
	}

	@Override
	public int getDownChangeCount() {
		return 0;
	}
	
	@Override
	public int getDownChangeCountProcessed() {
		return 0;
	}

	@Override
	public float getDownProgress() {
		return _progress;
	}

	@Override
	public CoreError getError() {
		return null;
	}

	@Override
	public SyncState getSyncState() {
		return _syncState;
	}

	@Override
	public SyncChanges getUpChanges() {
		return new MockSyncChanges();
	}

	@Override
	public float getUpProgress() {
		// Only down progress is simulated. Up progress is always 0.
		return 0;
	}

	@Override
	public boolean isAutoSync() {
		return false;
	}

	@Override
	public boolean isInitSync() {
		return false;
	}

	@Override
	public boolean isSimulation() {
		return false;
	}
	
	/**
	 * Written by the sync thread on each step and read by listeners through getDownProgress during
	 * their callbacks.
	 */
	public void setProgress(float progress) {
		_progress = progress;
	}
	
	public void setSyncState(SyncState syncState) {
		_syncState = syncState;
	}

}
