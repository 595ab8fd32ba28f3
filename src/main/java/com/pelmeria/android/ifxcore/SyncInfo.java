/*
 * Holds sync metadata: a stamp, a time, a data state and a version. Values are fixed at
 * construction because there are no setters. equals compares all four fields, and hashCode
 * combines the same four, so equal objects hash alike.
 */
package com.pelmeria.android.ifxcore;

public class SyncInfo {
    private long _syncStamp;
    private long _syncTime;
    private SyncDataState _state;
    private int _version;

    public SyncInfo(long aSyncStamp, long aSyncTime, int aState, int aVersion) {
        _syncStamp = aSyncStamp;
        _syncTime = aSyncTime;
        // The state arrives as an int and is converted through SyncDataState.fromOrdinal, so
        // callers pass the enum's ordinal rather than the enum itself.
        _state =  SyncDataState.fromOrdinal(aState);
        _version = aVersion;
    }

    public long getSyncStamp() {
        return _syncStamp;
    }

    public long getSyncTime() {
        return _syncTime;
    }

    public SyncDataState getState() {
        return _state;
    }

    public int getVersion() {
        return _version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SyncInfo syncInfo = (SyncInfo) o;

        if (_syncStamp != syncInfo._syncStamp) return false;
        if (_syncTime != syncInfo._syncTime) return false;
        if (_version != syncInfo._version) return false;
        return _state == syncInfo._state;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit stamp into 32 bits by XORing its high and low halves. For example,
        // 0x100000002 gives 1 ^ 2 = 3.
        int result = (int) (_syncStamp ^ (_syncStamp >>> 32));
        result = 31 * result + (int) (_syncTime ^ (_syncTime >>> 32));
        // The null guard keeps hashCode from throwing if fromOrdinal yielded no state.
        result = 31 * result + (_state != null ? _state.hashCode() : 0);
        result = 31 * result + _version;
        return result;
    }

    @Override
    public String toString() {
        return "SyncInfo{" +
                "_syncStamp=" + _syncStamp +
                ", _syncTime=" + _syncTime +
                ", _state=" + _state +
                ", _version=" + _version +
                '}';
    }
}
