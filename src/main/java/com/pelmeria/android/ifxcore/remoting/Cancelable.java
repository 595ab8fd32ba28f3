package com.pelmeria.android.ifxcore.remoting;

/**
 * Implemented by every remoting proxy: cancels the call in flight, or the next call when none
 * is.
 */
public interface Cancelable {
    /**
     * Cancels at most one call; later calls run normally.
     */
    void cancel();
}
