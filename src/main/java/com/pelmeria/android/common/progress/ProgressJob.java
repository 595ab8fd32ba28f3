package com.pelmeria.android.common.progress;

/**
 * A running job whose progress is shown; the progress UI asks whether it may be cancelled and
 * cancels it.
 */
public interface ProgressJob {

    void cancel();

    /**
     * When this is false, the loading dialog cannot be cancelled and never calls cancel.
     */
    boolean isCancelable();

}
