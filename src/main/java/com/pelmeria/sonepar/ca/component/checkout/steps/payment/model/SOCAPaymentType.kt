package com.pelmeria.sonepar.ca.component.checkout.steps.payment.model

/**
 * Enum class representing different types of payment methods supported in the checkout process.
 *
 * @property STORED_PAYMENT_METHOD Represents a stored alias payment method.
 * @property INVOICE Represents payment by invoice.
 * @property MASTERCARD Represents a credit card payment using the Mastercard brand.
 * @property VISA Represents a credit card payment using the Visa brand.
 * @property AMERICAN_EXPRESS Represents a credit card payment using the American Express brand.
 */
enum class SOCAPaymentType {
    /**
     * The default chosen when a stored alias exists. It stands for the saved alias, not a card
     * brand.
     */
    STORED_PAYMENT_METHOD,
    /**
     * The default when no alias is stored and invoice permission is granted.
     */
    INVOICE,
    /**
     * The fallback default when neither an alias nor invoice permission is available.
     */
    MASTERCARD,
    VISA,
    AMERICAN_EXPRESS,
}
