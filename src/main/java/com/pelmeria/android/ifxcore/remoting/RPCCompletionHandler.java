package com.pelmeria.android.ifxcore.remoting;

/**
 * Receives the response of an executed request; the caller waits for it here.
 */
public interface RPCCompletionHandler {
    /**
     * Waits up to timeout seconds; true when the response has arrived.
     */
    boolean awaitResult(double timeout);

    /**
     * The response, once awaitResult returned true.
     */
    RPCResponse getResult();
}
