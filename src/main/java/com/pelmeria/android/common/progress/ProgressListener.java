package com.pelmeria.android.common.progress;

/**
 * Receives the progress of a {@link ProgressJob}: started, progress values, completed or failed.
 */
public interface ProgressListener {

    /**
     * setProgressJob must come before this call: LoadingDialogProgressListener reads the job here
     * to decide whether the dialog can be cancelled.
     */
    void onProgressStarted();

    void onProgress(float value);

    void onProgressCompleted();

    void onProgressFailed(Exception ex);

    /**
     * Links the listener to the job it reports on, so it can offer cancelling it.
     */
    void setProgressJob(ProgressJob job);

}
