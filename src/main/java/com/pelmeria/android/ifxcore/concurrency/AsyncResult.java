package com.pelmeria.android.ifxcore.concurrency;

/**
 * This class represents a result that is computed asynchronously.
 * @param <ResultType> the type of the result
 */
public interface AsyncResult<ResultType>
    extends AsyncResultBase, OnCompletionHooks<ResultCompletion<AsyncResult<ResultType>>>
{
  /**
   * Returns the computed result.
   */
  ResultType get();
}
