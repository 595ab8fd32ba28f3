/*
 * Contract for running, cancelling and shutting down remote requests; close is redeclared without
 * checked exceptions.
 */
package com.pelmeria.android.ifxcore.remoting;

public interface RPC extends AutoCloseable {
    void executeRequest(RPCRequest request, RPCCompletionHandler completionHandler);

    void cancelRequest(RPCRequest request);

    void quit();

    void close();
}//interface RPC
