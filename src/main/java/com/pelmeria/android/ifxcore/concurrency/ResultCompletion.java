package com.pelmeria.android.ifxcore.concurrency;

/**
 * Interface for the completion handler of asynchronous results.
 * @param <AsyncResultType> The asynchronous result type the completion handler is for
 */
public interface ResultCompletion<AsyncResultType extends AsyncResultBase> {
  /**
   * Called with the finished result, which may hold a value, an error or a cancellation.
   */
  void onComplete(AsyncResultType result);
}
