/*
 * Base for asynchronous results whose state lives in native code behind the JNIObject handle.
 * Registering completion, cancelling and querying status are all native.
 */
package com.pelmeria.android.ifxcore.concurrency;

import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.ifxcore.jni.JNIObject;

/**
 * This class represents a result that is computed asynchronously.
 */
public abstract class JNIAsyncResultCommon<AsyncResultType extends AsyncResultBase>
    extends JNIObject 
    implements AsyncResultBase
{
  protected JNIAsyncResultCommon(long handle) {
    super(handle);
  }

  public native void onComplete(ResultCompletion<AsyncResultType> handler);
  
  public void onCompleteInMainThread(ResultCompletion<AsyncResultType> handler) {
    onComplete(result -> {
      // A new main-looper Handler is made per completion. The user handler is queued onto the main
      // thread instead of running on the thread that invoked this wrapper.
      Handler uiHandler = new Handler(Looper.getMainLooper());
      uiHandler.post(() -> handler.onComplete(result));
    });
  }

  @Override
  public native void cancel();
  @Override
  public native boolean isCanceled();
  @Override
  public native boolean isComplete();
}
