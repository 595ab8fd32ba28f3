/*
 * Creates remoting proxies from the core RemotingService, with optional timeout and retry values
 * passed straight through. Synchronous variants only return the proxy. Async variants also hand
 * that proxy to an AsyncRemotingExecution on a background AsyncExecutor and return it to the
 * caller. Any exception from the execution goes to the RemotingErrorHandler, together with a retry
 * action that reruns the same execution on the same proxy and, when one is given, the cancel
 * cleanup. assemble must run before any async call or setCanCancel... call, since the error
 * handler is set only there.
 */
package com.pelmeria.android.component.remoting;

import android.os.Handler;
import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.remoting.error.RemotingErrorHandler;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

@Product(
        path = "commerce",
        productId = RemotingServiceFactory.class)
public class DefaultRemotingServiceFactory implements RemotingServiceFactory, ComponentAssembly {

    private final UiDispatcher _uiDispatcher;
    private final RemotingService _remotingService;
    private final NamedResourceRegistry _namedResourceRegistry;
    private RemotingErrorHandler _errorHandler;

    public DefaultRemotingServiceFactory() {
        _remotingService = CoreService.getResourceManager().getRemotingService();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // UiDispatcher.onUiThread forwards to Handler.post on the main looper, and post's boolean
        // result is dropped.
        _uiDispatcher = mainHandler::post;
        _namedResourceRegistry = App.getInstance().getNamedResourceRegistry();
    }

    @Override
    public void setCanCancelRequestWithNetworkErrorWhenExecutionStarted(boolean canCancel) {
        // Only forwards the flag to the error handler, so it needs assemble to have run first.
        _errorHandler.setCanCancelRequestWithNetworkErrorWhenExecutionStarted(canCancel);
    }

    @Override
    public <T> T create(Class<T> type) {
        return _remotingService.createProxy(type);
    }

    @Override
    public <T> T createWithTimeout(Class<T> type, double timeout) {
        return _remotingService.createProxyWithTimeout(type, timeout);
    }

    @Override
    public <T> T createWithTimeoutAndRetry(Class<T> type, double timeout, double retry) {
        return _remotingService.createProxyWithTimeoutAndRetry(type, timeout, retry);
    }

    @Override
    public <P> P createAsync(Class<P> type, AsyncRemotingExecution<P> execution) {
        // The lambda only chooses which createProxy variant to use; it is invoked synchronously
        // inside createAsyncInternally.
        return createAsyncInternally(execution, () -> (_remotingService.createProxy(type)));
    }

    @Override
    public <P> P createAsync(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel) {
        return createAsyncInternally(execution, () -> (_remotingService.createProxy(type)), cleanupOnCancel);
    }

    @Override
    public <P> P createAsyncWithTimeout(Class<P> type, AsyncRemotingExecution<P> execution, double timeout) {
        return createAsyncInternally(execution, () -> (_remotingService.createProxyWithTimeout(type, timeout)));
    }

    @Override
    public <P> P createAsyncWithTimeout(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel, double timeout) {
        return createAsyncInternally(execution, () -> (_remotingService.createProxyWithTimeout(type, timeout)), cleanupOnCancel);
    }

    @Override
    public <P> P createAsyncWithTimeoutAndRetry(Class<P> type, AsyncRemotingExecution<P> execution, double timeout, double retry) {
        return createAsyncInternally(execution, () -> (_remotingService.createProxyWithTimeoutAndRetry(type, timeout, retry)));
    }

    @Override
    public <P> P createAsyncWithTimeoutAndRetry(Class<P> type, AsyncRemotingExecution<P> execution, Runnable cleanupOnCancel, double timeout, double retry) {
        return createAsyncInternally(execution, () -> (_remotingService.createProxyWithTimeoutAndRetry(type, timeout, retry)), cleanupOnCancel);
    }

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _errorHandler = componentFactory.create(RemotingErrorHandler.class);
    }

    private <P> P createAsyncInternally(AsyncRemotingExecution<P> execution, ProxyCreator<P> proxyCreator) {
        // A null cleanup later selects the three-argument handleError, which the default handler
        // fills with a no-op cleanup.
        return createAsyncInternally(execution, proxyCreator, null);
    }

    private <P> P createAsyncInternally(AsyncRemotingExecution<P> execution, ProxyCreator<P> proxyCreator, Runnable cleanupOnCancel) {

        // The proxy is created on the caller's thread before the background task starts, so the
        // returned object is the same instance the execution receives.
        P proxy = proxyCreator.create();

        execute(execution, proxy, cleanupOnCancel);

        return proxy;
    }

    private <P> void execute(AsyncRemotingExecution<P> execution, P proxy, final Runnable cleanupOnCancel) {
        // Each call, including each retry, constructs a new AsyncExecutor that runs this lambda
        // off the calling thread.
        new AsyncExecutor().execute(() -> {
            try {
                execution.execute(proxy, _uiDispatcher);

            } catch (Exception e) {

                // Retrying re-enters execute, so a retry starts a fresh background task with the
                // same proxy and cleanup, and it fails into this same catch block again if it
                // throws.
                Runnable retryExecution = () -> DefaultRemotingServiceFactory.this.execute(execution, proxy, cleanupOnCancel);

                // With no cleanup the handler gets no cancel action from the caller; with one, the
                // handler's cancel paths can run it.
                if (cleanupOnCancel == null) {
                    _errorHandler.handleError(e, _uiDispatcher, retryExecution);
                } else {
                    _errorHandler.handleError(e, _uiDispatcher, retryExecution, cleanupOnCancel);
                }
            }
        });
    }

    /**
     * Runs only the first runnable it is given, does nothing for null or empty params, and yields
     * no result.
     */
    private static class AsyncExecutor extends AsyncTask<Runnable, Void, Void> {
        @Override
        protected Void doInBackground(final Runnable... params) {
            if (params != null && params.length > 0) {
                params[0].run();
            }
            return null;
        }
    }

    /**
     * Lets all async overloads share one code path while each one picks its own createProxy
     * variant.
     */
    private interface ProxyCreator<P> {
        P create();
    }
}
