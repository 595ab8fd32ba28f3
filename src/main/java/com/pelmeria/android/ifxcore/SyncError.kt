package com.pelmeria.android.ifxcore

/**
 * A class providing values for indicating types of synchronization errors.
 */
object SyncError {

    /**
     * An error was caused by a network.
     */
    const val NETWORK = 1
    /**
     * The device user has cancelled the synchronization while it is running.
     */
    const val USER_CANCELLATION = 2
    /**
     * An error was caused by an unsupported protocol version.
     */
    const val UNSUPPORTED_PROTOCOL = 3
    /**
     * An error was caused by wrong user authentication information.
     */
    const val AUTHENTICATION = 4
    /**
     * An error was caused by a concurrent modification during the course of the synchronization.
     */
    const val CONCURRENT_MODIFICATION = 5
    /**
     * An error was caused by an internal server error.
     */
    const val INTERNAL_SERVER_ERROR = 6
    /**
     * An error was caused by the temporary unavailability of the server.
     */
    const val TEMPORARILY_UNAVAILABLE = 7
    /**
     * An error was caused by the permanent unavailability of the server.
     */
    const val PERMANENTLY_UNAVAILABLE = 8
    /**
     * An error was thrown due to the response of the server failing semantic validation.
     */
    const val INVALID_RESPONSE = 9
    /**
     * An error was thrown due to the local storage failing.
     */
    const val STORAGE = 10
    /**
     * An error was thrown due to unknown or other reasons.
     */
    const val OTHER = 11
}
