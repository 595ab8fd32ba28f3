package com.pelmeria.android.ifxcore.concurrency;

/**
 * Base interface for asynchronous result objects.
 */
public interface AsyncResultBase {
  /**
   * Common state queries and cancellation shared by all asynchronous results.
   */
  boolean isCanceled();
  boolean isComplete();
  void cancel();
}
