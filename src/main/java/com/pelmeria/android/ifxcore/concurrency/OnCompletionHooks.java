/*
 * Two ways to register a completion handler: plainly, or on the main thread.
 */
package com.pelmeria.android.ifxcore.concurrency;

public interface OnCompletionHooks<CompletionType> {
  public void onComplete(CompletionType handler);
  public void onCompleteInMainThread(CompletionType handler);
}
