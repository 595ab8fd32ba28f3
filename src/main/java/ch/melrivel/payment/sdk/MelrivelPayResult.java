package ch.melrivel.payment.sdk;

/**
 * Outcome of a MELRIVEL payment or registration handed to the ResultHandler.
 */
public enum MelrivelPayResult {
    /**
     * Reordering these constants changes their ordinal values.
     */
    TW_B_SUCCESS,
    TW_B_ERROR,
    TW_B_APP_NOT_INSTALLED,
    TW_T_CODE_FORMAT_INVALID,
    TW_ANDROID_RESULT_HANDLER_IS_NULL
}
