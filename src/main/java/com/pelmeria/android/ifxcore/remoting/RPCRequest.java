package com.pelmeria.android.ifxcore.remoting;

/**
 * One remote call: service, method and serialized arguments, with its transport options.
 */
public interface RPCRequest {
    /**
     * Seconds to wait for the response of one attempt.
     */
    void setTimeout(double timeout);

    /**
     * Seconds during which a failed attempt is retried.
     */
    void setAutoRetryMaxDuration(double maxDuration);

    /**
     * True sends the request without the session's authentication.
     */
    void setNoAuthentication(boolean noAuthentication);
}
