/*
 * Runs background work as an AsyncTask and reports each stage to a ProgressListener. onPreExecute
 * reports a start, onPostExecute and onCancelled report completion, and onError passes the
 * exception on as a failure. The Context constructor installs a LoadingDialogProgressListener.
 * setProgressListener links that listener back to this job, so the listener can call cancel() and
 * isCancelable(). showAlertDialog builds a one-button message dialog from the stored context.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.ifxshop.R;

public abstract class AsyncLoader<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements
		ProgressJob {
	
	protected Context _context;
	protected ProgressListener _progressListener;
	protected boolean	_cancelable = true;
	
	public AsyncLoader() {		
	}
	
	/**
	 * A null context leaves no listener attached, and showAlertDialog cannot be used, since it
	 * needs _context.
	 */
	public AsyncLoader(Context context) {
		_context = context;
		if (context != null) {
			setProgressListener(new LoadingDialogProgressListener(context));
		}
	}

	@Override
	public void cancel() {
		// Passes true to the task's own cancel, so one call both stops the work and lets
		// onCancelled run.
		cancel(true);
	}
	
	@Override
	public boolean isCancelable() {
		return _cancelable;
	}
	
	@Override
	protected void onCancelled() {
		if (App.LOG_DEBUG) Log.d("IFXShop", "AsyncLoader.onCancelled()");
		// A cancelled job reports completion rather than failure, so the listener closes its
		// progress display without an error.
		if (_progressListener != null) {
			_progressListener.onProgressCompleted();
		}
	}
	
	@Override
	protected void onError(Exception exception) {
		if (App.LOG_DEBUG) Log.d("IFXShop", "AsyncLoader.onError(): " + exception.getMessage(), exception);
		if (_progressListener != null) {
			_progressListener.onProgressFailed(exception);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (_progressListener != null) {
			_progressListener.onProgressCompleted();
		}
	}

	@Override
	protected void onPreExecute() {
		if (_progressListener != null) {
			_progressListener.onProgressStarted();
		}
	}

	public void setCancelable(boolean cancelable) {
		_cancelable = cancelable;
	}
	
	/**
	 * Passing null detaches the listener, and the later callbacks then report nothing.
	 */
	public void setProgressListener(ProgressListener progressListener) {
		_progressListener = progressListener;
		if (_progressListener != null) {
			_progressListener.setProgressJob(this);
		}
	}
	
	protected Context getContext() {
		return _context;
	}
	
	protected void showAlertDialog(int titleResId, int messageResId) {
		showAlertDialog(_context.getString(titleResId), _context.getString(messageResId));
	}
	
	protected void showAlertDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK handler does nothing, so pressing OK only closes the dialog.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();		
	}
}
