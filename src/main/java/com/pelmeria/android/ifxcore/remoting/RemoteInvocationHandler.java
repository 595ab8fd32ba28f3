/*
 * Backs a dynamic proxy for a remote protocol interface: each call is serialized into a
 * JNIRPCRequest, sent through the RPC, and the calling thread blocks on a completion handler until
 * the response is decoded. One request runs at a time; _request marks the call in flight, and
 * other callers wait on the handler's monitor until it is cleared and notifyAll runs. A
 * no-argument cancel call cancels the in-flight request or, with none, flags the next call to
 * fail; invalidate sets that flag and wakes waiters.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.text.TextUtils;

import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

final class RemoteInvocationHandler<ProtocolType> implements InvocationHandler {
    private final RPC _rpc;
    private final NamedResourceRegistry _namedResourceRegistry;
    /**
     * Non-null while a call is in flight; every path that clears it also calls notifyAll so
     * waiting callers check again.
     */
    private JNIRPCRequest _request;
    private final Class<ProtocolType> _protocol;
    private final double _timeout;
    private final double _maxRetryTimeInterval;
    /**
     * Set by cancel with nothing in flight or by invalidate; the next call past the wait loop
     * clears it and throws without sending.
     */
    private boolean _canceled;

    RemoteInvocationHandler(RPC rpc, NamedResourceRegistry namedResourceRegistry,
                            Class<ProtocolType> protocol, double timeout, double maxRetryTimeInterval) {
        _rpc = rpc;
        _namedResourceRegistry = namedResourceRegistry;
        _protocol = protocol;
        _timeout = timeout;
        _maxRetryTimeInterval = maxRetryTimeInterval;
    }

    public synchronized void invalidate() {
        _canceled = true;
        _request = null;
        notifyAll();
    }

    public Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        // Proxy passes null for a method without parameters.
        if (args == null) {
            args = new Object[0];
        }

        // toString, equals and hashCode are answered locally and never sent; toString yields the
        // service name.
        if(methodNameEquals(method, "toString") && args.length == 0) {
            return getServiceName();
        }

        if (methodNameEquals(method, "equals") && args.length == 1) {
            return equalsInternal(obj, args[0]);
        }

        if (methodNameEquals(method, "hashCode") && args.length == 0) {
            return hashCodeInternal(obj);
        }

        // Any method other than a no-argument cancel is a remote call; cancel falls through to the
        // block at the end.
        if (!methodNameEquals(method, "cancel") || args.length != 0) { //not cancel
            try {
                Object result;
                Class<?> returnTypeClass;
                Type returnTypeGenericType;
                JNIRPCCompletionHandler completionHandler;

                synchronized (this) {
                    // A loop, because notifyAll wakes every waiter while only one can claim the
                    // slot.
                    while(_request != null) {
                        this.wait();
                    }

                    if (_canceled) { //canceled before even sending a request.
                        _canceled = false;
                        throw new CommunicationCancellationException(false);
                    }

                    JNIRPCArgumentsBuilder argumentsBuilder = JNIRPCArgumentsBuilder.init();
                    for(Object arg : args) {
                        // Nulls go in as explicit entries so argument positions stay aligned.
                        if(arg == null) {
                            argumentsBuilder.addNull();
                        } else {
                            argumentsBuilder.addArgument(new SerializationAdapter(arg));
                        }
                    }

                    returnTypeClass = method.getReturnType();
                    returnTypeGenericType = method.getGenericReturnType();
                    _request = JNIRPCRequest.init(getServiceName(), getMethodName(method),
                                                  argumentsBuilder.build());
                    _request.setTimeout(_timeout);
                    _request.setAutoRetryMaxDuration(_maxRetryTimeInterval);
                    _request.setNoAuthentication(method.getAnnotation(NoAuthentication.class) != null );

                    completionHandler = JNIRPCCompletionHandler.init();
                    // Sent while holding the lock, so a concurrent cancel either sees _request set
                    // or leaves the flag for a later call.
                    _rpc.executeRequest(_request, completionHandler);
                }

                // Waits outside the lock so cancel and other callers can take it; the limit is
                // timeout plus retry time with ten percent slack, e.g. 30 and 10 give 44.
                boolean completed = completionHandler.awaitResult((_timeout + _maxRetryTimeInterval) * 1.1);
                if (!completed) {
                    synchronized (this) {
                        // _request may already be null if invalidate ran meanwhile.
                        if (_request != null) {
                            _rpc.cancelRequest(_request);
                            _request = null;
                            notifyAll();
                        }
                        throw new RuntimeException(new TimeoutException());
                    }
                }

                synchronized (this) {
                    RPCResponse response = completionHandler.getResult();
                    // getResult may throw a transport, business or decoding exception; _request
                    // then stays set and the finally block cancels it.
                    result = response.getResult(returnTypeClass, returnTypeGenericType, _namedResourceRegistry);
                    _request = null;
                    notifyAll();
                }

                return result;
            }
            catch (Exception exception) {
                // Exceptions the protocol method declares are rethrown unchanged.
                Class<?>[] declaredExceptions = method.getExceptionTypes();
                int count = declaredExceptions.length;
                int index = 0;

                while(index < count) {
                    Class<?> declaredException = declaredExceptions[index];
                    if(declaredException.isAssignableFrom(exception.getClass())) {
                        throw exception;
                    }

                    ++index;
                }

                if(exception instanceof RuntimeException) {
                    throw exception;
                } else {
                    // Other checked exceptions are wrapped, since a proxy throwing an undeclared
                    // checked exception would surface as UndeclaredThrowableException.
                    throw new UnspecifiedException(exception);
                }
            }
            finally {
                // Cancels the request on exits that left _request set, such as a failed result
                // decoding.
                synchronized(this) {
                    if (_request != null) {
                        _rpc.cancelRequest(_request);
                        _request = null;
                        notifyAll();
                    }
                }
            }
        }

        synchronized(this) {
            // An in-flight request is cancelled natively and its caller receives what the response
            // reports; with nothing in flight the cancel is remembered for the next call.
            if (_request != null) {
                _rpc.cancelRequest(_request);
            } else {
                _canceled = true;
            }
            return null;
        }
    }//invoke

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // Built from configuration alone, so distinct handlers may share a hash while equals stays
        // identity-based.
        return Objects.hash(_protocol, _rpc, _timeout, _maxRetryTimeInterval);
    }

    private String getServiceName() {
        RemotingName remotingNameAnnotation = _protocol.getAnnotation(RemotingName.class);
        // An empty annotation value falls back to the interface's simple name.
        if (remotingNameAnnotation != null) {
            String name = remotingNameAnnotation.value();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        return _protocol.getSimpleName();
    }

    private String getMethodName(Method method) {
        return method.getName();
    }

    private boolean methodNameEquals(Method method, String funcName) {
        return getMethodName(method).equals(funcName);
    }

    private boolean equalsInternal(Object obj, Object other) {
        // Proxy.getInvocationHandler throws IllegalArgumentException when other is not a proxy
        // instance.
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(obj);
        InvocationHandler otherInvocationHandler = Proxy.getInvocationHandler(other);
        return invocationHandler.equals(otherInvocationHandler);
    }

    private int hashCodeInternal(Object obj) {
        return Proxy.getInvocationHandler(obj).hashCode();
    }
}//class RemoteInvocationHandler
