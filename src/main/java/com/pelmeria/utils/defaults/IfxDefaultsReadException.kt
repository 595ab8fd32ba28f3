package com.pelmeria.utils.defaults

/**
 * Wraps the cause of a failed read so the original error stays attached.
 */
class IfxDefaultsReadException(throwable: Throwable) : Exception(throwable) {
}
