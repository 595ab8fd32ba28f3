/*
 * Java proxy for a native sync handle. Nearly every query is a native call that reads the handle's
 * current sync state, progress and errors. A class-wide counter tracks how many handles have been
 * constructed minus closed and logs it on each change.
 */
package com.pelmeria.android.ifxcore.jni;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class JNISyncHandle extends JNIObject implements SyncHandle {

    /**
     * Shared by all instances: it is incremented in the constructor and decremented in close, and
     * is only used for the verbose log.
     */
    private static AtomicInteger _count = new AtomicInteger();

    protected JNISyncHandle(long coreObjectPtr) {
        super(coreObjectPtr);
        Log.v("IFXCore", "JNISyncHandles: " + _count.incrementAndGet());
    }

    @Override
    public native CoreError getError();

    @Override
    public native boolean isInitSync();

    @Override
    public native boolean isSimulation();

    @Override
    public native boolean isAutoSync();

    @Override
    public SyncState getSyncState() {
        // The native side returns the state as an int ordinal, which SyncState.fromOrdinal maps
        // back to the enum.
        return SyncState.fromOrdinal(getSyncStateValue());
    }

    private native int getSyncStateValue();

    @Override
    public native JNISyncChanges getUpChanges();

    @Override
    public native float getUpProgress();

    @Override
    public native int getDownChangeCount();

    @Override
    public native int getDownChangeCountProcessed();

    @Override
    public native JNISyncChanges getDownChanges();

    @Override
    public native float getDownProgress();

    @Override
    public native JNIDomainKey[] getDomainsFinished();

    @Override
    public native JNIDomainKey[] getDomainKeys();

    @Override
    public native void cancel();



    @Override
    public String toString() {
        // Each field is a separate native call, so the values are read one after another and not
        // as a single snapshot. Locale.US fixes the decimal point, so a progress of 0.5 prints as
        // "0.500" on any device locale.
        return "SyncHandle: "
                + "domainKeys=" + Arrays.toString(getDomainKeys())
                + ", syncState=" + getSyncState()
                + ", isInitSync=" + isInitSync()
                + ", isSimulation=" + isSimulation()
                + ", isAutoSync=" + isAutoSync()
                + ", upProgress=" + String.format(Locale.US, "%.3f", getUpProgress())
                + ", downChangeCount=" + getDownChangeCount()
                + ", downChangeCountProcessed=" + getDownChangeCountProcessed()
                + ", downProgress=" + String.format(Locale.US, "%.3f", getDownProgress())
                + ", domainsFinished=" + Arrays.toString(getDomainsFinished())
                + ", error=" + getError();
    }

    @Override
    public void close() {
        super.close();
        // The native peer is released first; the counter then drops by one on each call to close.
        Log.v("IFXCore", "JNISyncHandles: " + _count.decrementAndGet());
    }

}
