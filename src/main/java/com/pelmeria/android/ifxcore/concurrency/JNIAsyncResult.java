package com.pelmeria.android.ifxcore.concurrency;

import com.pelmeria.android.ifxcore.exceptions.CoreExceptionFactory;
import com.pelmeria.android.ifxcore.jni.Proxy;

import java.util.concurrent.CancellationException;

/**
 * This class represents a result that is computed asynchronously.
 * @param <ResultType> the type of the result
 */
@Proxy("GenericFuture")
public class JNIAsyncResult<ResultType>
    extends JNIAsyncResultCommon
    implements AsyncResult, AsyncResult1
{
  static {
    // Registered in a static initializer, so the mapping exists as soon as this class is loaded,
    // before any get() can throw a CANCELED error.
    CoreExceptionFactory.setExceptionForError(
        ConcurrencyErrors.DOMAIN,
        ConcurrencyErrors.CANCELED,
        (e) -> new CancellationException(e.getMessage())
    );
  }

  protected JNIAsyncResult(long handle) {
    super(handle);
  }

  /* Implementation of AsyncResult and AsyncResult1 (raw, as both share the completion hooks) */

  @Override
  public void onComplete(Object handler) {
    super.onComplete((ResultCompletion) handler);
  }

  @Override
  public void onCompleteInMainThread(Object handler) {
    super.onCompleteInMainThread((ResultCompletion) handler);
  }

  @Override
  public native ResultType get();

}
