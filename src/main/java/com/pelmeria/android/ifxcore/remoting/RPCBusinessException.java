package com.pelmeria.android.ifxcore.remoting;

/**
 * Base of the errors a remote service reports as part of its contract; the response names the
 * registered subclass and carries its serialized fields.
 */
public class RPCBusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * No message: the subclass's serialized fields carry the details.
     */
    public RPCBusinessException() {
        super();
    }
}
