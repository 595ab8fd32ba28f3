/*
 * Maps a response's transport state to a CoreException, or null when the call was neither
 * cancelled nor carries a technical error. Cancellation wins over any error; errors are then
 * routed by domain, HTTP status code or URL error code to specific subclasses, and an unknown
 * domain gets a plain CoreException.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.BackendUnavailableException;
import com.pelmeria.android.ifxcore.exceptions.BadResponseException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionRefusedException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionTimeoutException;
import com.pelmeria.android.ifxcore.exceptions.ServerBusyException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.UnexpectedServerException;
import com.pelmeria.android.ifxcore.jni.URLError;

public class RemotingExceptionFactory {
    public CoreException exceptionForResponse(RPCResponse response) {
        CoreError error = response.getTechnicalError();

        // Checked before the error, so a cancelled call is reported as cancellation even when an
        // error is also set.
        if (response.isCancelled()) {
            return new CommunicationCancellationException(response.isConnectionEstablished());
        }
        else if (error != null) {
            // A switch on a String throws NullPointerException if the domain is null.
            switch(error.getDomain()) {
                case "HTTP":
                    return exceptionForHTTPError(error, response.isConnectionEstablished());
                case "URL":
                    return exceptionForNetworkError(error, response.isConnectionEstablished());
                default:
                    return new CoreException(error);
            }
        }

        return null;
    }

    private CoreException exceptionForHTTPError(CoreError error, boolean connectionEstablished) {
        // Example: 503 yields ServerMaintenanceException, while an unlisted code such as 500 falls
        // to UnexpectedServerException, the only HTTP case that keeps the connection flag.
        switch(error.getCode()) {
            case 403: //forbidden
                return new AuthenticationException(error);
            case 410: //gone
            case 501: //not implemented
                return new APIMismatchException(error);
            case 502: //bad gateway
                return new BackendUnavailableException(error);
            case 503: //service unavailable
                return new ServerMaintenanceException(error);
            case 513:
                return new ServerBusyException(error);
            default:
                return new UnexpectedServerException(error, connectionEstablished);
        }
    }

    private CoreException exceptionForNetworkError(CoreError error, boolean connectionEstablished) {
        switch(URLError.fromCode(error.getCode())) {
            case Cancelled:
                return new CommunicationCancellationException(connectionEstablished);
            case TimedOut:
                return new ConnectionTimeoutException(error, connectionEstablished);
            case CannotConnectToHost:
                // A refusal is recognised only by the word refused in the message text; a null
                // message throws NullPointerException here.
                if (error.getMessage().contains("refused")) {
                    return new ConnectionRefusedException(error);
                }
                return new ConnectionException(error);
            case BadServerResponse:
            case CannotDecodeContentData:
                return new BadResponseException(error);
            // Any URL error not listed is reported as a ConnectionException.
            default:
                return new ConnectionException(error);
        }
    }
}
