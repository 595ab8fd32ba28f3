package com.pelmeria.android.ifxcore.concurrency;

/**
 * This class represents a result that is computed asynchronously.
 * @param <ResultType> the type of the result
 * @param <Exception1> the type of exception which might occur when retrieving the result
 */
public interface AsyncResult1<ResultType, Exception1 extends Exception>
    extends AsyncResultBase, OnCompletionHooks<ResultCompletion<AsyncResult1<ResultType, Exception1>>>
{
  /**
   * Returns the computed result, or throws Exception1 if the computation failed.
   */
  ResultType get() throws Exception1;
}
