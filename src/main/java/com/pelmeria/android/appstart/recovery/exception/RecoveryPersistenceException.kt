package com.pelmeria.android.appstart.recovery.exception

/**
 * Thrown by a RecoveryPersistence when the stored handler chain can't be loaded.
 */
class RecoveryPersistenceException(message: String?, cause: Throwable? = null) : Exception(message, cause)
