/*
 * Creates proxies for protocol interfaces backed by one shared RPC, each with its own
 * RemoteInvocationHandler, and shuts them all down through quit.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.Proxy;
import java.util.WeakHashMap;

public class RemotingService {
    public static final int DEFAULT_TIMEOUT = 30;
    private final RPC _rpc;
    private final NamedResourceRegistry _namedResourceRegistry;
    /**
     * Weak keys let a handler drop out once nothing else, such as its proxy, holds it; the Void
     * values are unused.
     */
    private final WeakHashMap<RemoteInvocationHandler<?>, Void> _activeHandlers = new WeakHashMap<>();

    public RemotingService(RPC rpc, NamedResourceRegistry namedResourceRegistry) {
        _rpc = rpc;
        _namedResourceRegistry = namedResourceRegistry;
    }

    public <T> T createProxy(Class<T> protocol) {
        if (_rpc == null) {
            throw new IllegalStateException();
        }

        return createProxyWithTimeout(protocol, DEFAULT_TIMEOUT);
    }

    public <T> T createProxyWithTimeout(Class<T> protocol, double timeout) {
        if (_rpc == null) {
            throw new IllegalStateException();
        }

        // Default retry interval is 10, which each call adds to its timeout when waiting.
        return createProxyWithTimeoutAndRetry(protocol, timeout, 10);
    }

    public <T> T createProxyWithTimeoutAndRetry(Class<T> protocol, double timeout, double maxRetryTimeInterval) {
        if (_rpc == null) {
            throw new IllegalStateException();
        }

        RemoteInvocationHandler<T> invocationHandler =
            new RemoteInvocationHandler<>(_rpc, _namedResourceRegistry, protocol, timeout, maxRetryTimeInterval);
        _activeHandlers.put(invocationHandler, null);

        @SuppressWarnings("unchecked")
        T proxy = (T)Proxy.newProxyInstance(protocol.getClassLoader(), new Class<?>[]{protocol, Cancelable.class}, invocationHandler);
        return proxy;
    }

    /**
     * Native quit runs first, then each still-reachable handler is invalidated so waiting callers
     * wake, and the RPC is closed last.
     */
    public void quit() {
        _rpc.quit();
        for(RemoteInvocationHandler<?> handlers : _activeHandlers.keySet()) {
            handlers.invalidate();
        }
        _rpc.close();
    }
}
