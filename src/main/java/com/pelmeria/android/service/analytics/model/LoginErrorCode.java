package com.pelmeria.android.service.analytics.model;

/**
 * Outcome of a login as tracked; the ordinal is what a login event stores as its error.
 */
public enum LoginErrorCode {
    /**
     * Ordinals are stored, so add new codes only at the end and never reorder.
     */
    ERROR_NO_ERROR,
    ERROR_AUTHENTICATION,
    ERROR_ABORT
}
