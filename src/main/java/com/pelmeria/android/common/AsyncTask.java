/*
 * Wraps a platform AsyncTask held in _task. execute and cancel forward to it, and each of its
 * callbacks calls the matching method here, so subclasses override only these.
 */
package com.pelmeria.android.common;

/**
 * A background task like {@link android.os.AsyncTask} whose doInBackground may throw: the exception
 * is handed to {@link #onError(Exception)} on the main thread instead of onPostExecute.
 */
public abstract class AsyncTask<Params, Progress, Result> {

	private final android.os.AsyncTask<Params, Progress, Result> _task = new android.os.AsyncTask<Params, Progress, Result>() {

		// Set on the worker thread and read in onPostExecute on the main thread; when it is not
		// null, onError runs in place of onPostExecute.
		private Exception _exception;

		@Override
		protected void onPreExecute() {
			AsyncTask.this.onPreExecute();
		}

		@SafeVarargs
		@Override
		protected final Result doInBackground(Params... params) {
			try {
				return AsyncTask.this.doInBackground(params);
			} catch (Exception e) {
				_exception = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Result result) {
			if (_exception != null) {
				AsyncTask.this.onError(_exception);
			} else {
				AsyncTask.this.onPostExecute(result);
			}
		}

		@Override
		protected void onCancelled() {
			AsyncTask.this.onCancelled();
		}
	};

	@SuppressWarnings("unchecked")
	protected abstract Result doInBackground(Params... params) throws Exception;

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	protected void onError(Exception exception) {
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		_task.execute(params);
		// Returns this for chaining; the wrapped platform task runs at most once, so a second call
		// throws IllegalStateException.
		return this;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return _task.cancel(mayInterruptIfRunning);
	}
}
