package com.pelmeria.utils.defaults

/**
 * Exception that keeps a message together with its underlying cause.
 */
class IfxDefaultsWriteException(message: String, throwable: Throwable) : Exception(message, throwable) {
}
