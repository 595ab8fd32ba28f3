/*
 * Read-only view of one sync run: its flags, state, requested and finished domains, up and down
 * changes with progress, and error. Re-declaring close without a throws clause lets
 * try-with-resources use it without catching Exception.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

public interface SyncHandle extends AutoCloseable {
    boolean isAutoSync();
    boolean isInitSync();
    boolean isSimulation();
    SyncState getSyncState();
    DomainKey[] getDomainKeys();
    DomainKey[] getDomainsFinished();
    SyncChanges getUpChanges();
    float getUpProgress();
    int getDownChangeCount();
    int getDownChangeCountProcessed();
    SyncChanges getDownChanges();
    float getDownProgress();
    CoreError getError();
    void cancel();
    @Override
    void close();
}
