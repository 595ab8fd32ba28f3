/*
 * Receives a failed remoting call's exception with a UI dispatcher and a retry action, and decides
 * the recovery; the four-argument form also takes cleanup for abandoning the call.
 */
package com.pelmeria.android.component.remoting.error;

import com.pelmeria.android.component.remoting.UiDispatcher;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemotingErrorHandler {
    void handleError(Exception exception, UiDispatcher uiDispatcher, Runnable retryExecution);

    void handleError(Exception exception, UiDispatcher uiDispatcher, Runnable retryExecution, Runnable cleanup);

    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean canCancel);
}
