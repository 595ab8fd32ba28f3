/*
 * Maps the progress callbacks onto FontLoadDialog's static show and dismiss calls. Completion and
 * failure both just dismiss it, and progress values are ignored. setProgressJob has to be called
 * before onProgressStarted for the dialog to be cancelable, because the job is read only when the
 * dialog opens.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;

/**
 * Shows the shared loading dialog while a job runs; when the job is cancelable, cancelling the
 * dialog cancels the job.
 */
public class LoadingDialogProgressListener implements ProgressListener {

    private final Context _context;
    private ProgressJob _job;

    public LoadingDialogProgressListener(Context context) {
        _context = context;
    }

    @Override
    public void onProgressStarted() {
        // The job is copied into a final local so the cancel listener cancels the job that was set
        // when the dialog was shown, even if setProgressJob is called again later.
        final ProgressJob job = _job;
        // With no job set, cancelable is false and no cancel listener is passed.
        boolean cancelable = job != null && job.isCancelable();
        DialogInterface.OnCancelListener cancelListener = null;
        if (cancelable) {
            cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    job.cancel();
                }
            };
        }
        FontLoadDialog.show(_context, null, cancelListener, 0, cancelable);
    }

    @Override
    public void onProgress(float value) {
        // The loading dialog shows no progress value.
    }

    @Override
    public void onProgressCompleted() {
        FontLoadDialog.dismiss();
    }

    @Override
    public void onProgressFailed(Exception ex) {
        FontLoadDialog.dismiss();
    }

    @Override
    public void setProgressJob(ProgressJob job) {
        _job = job;
    }
}
