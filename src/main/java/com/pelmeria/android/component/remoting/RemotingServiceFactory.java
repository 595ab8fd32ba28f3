/*
 * Contract for getting remoting proxies, either plain, with a timeout, or with a timeout and
 * retry. The createAsync forms also run the given execution with the proxy away from the caller
 * and route its failures to error handling, with cleanupOnCancel as the action when the user
 * abandons the call.
 */
package com.pelmeria.android.component.remoting;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemotingServiceFactory {
    void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean cancel);

    <T> T create(Class<T> type);

    <T> T createWithTimeout(Class<T> type, double timeout);

    <T> T createWithTimeoutAndRetry(Class<T> type, double timeout, double retry);

    <P> P createAsync(Class<P> type, AsyncRemotingExecution<P> execution);

    <P> P createAsync(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel);

    <P> P createAsyncWithTimeout(Class<P> type, AsyncRemotingExecution<P> execution, double timeout);

    <P> P createAsyncWithTimeout(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel, double timeout);

    <P> P createAsyncWithTimeoutAndRetry(Class<P> type, AsyncRemotingExecution<P> execution, double timeout, double retry);

    <P> P createAsyncWithTimeoutAndRetry(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel, double timeout, double retry);

}
