package com.pelmeria.sonepar.ca.component.checkout

import ch.datatrans.payment.AliasPaymentMethod

/**
 * State holder class used to share data thru different steps.
 */
class SOCACheckoutState {

    /**
     * Fields live on the companion, so one state is shared by every checkout; call reset between
     * checkouts to avoid leaking values.
     */
    companion object {
        var transactionId: String? = null


        /**
         * Alias payment method shared between checkout steps.
         */
        var aliasPaymentMethod: AliasPaymentMethod? = null

        /**
         * Clears both shared fields back to null.
         */
        @JvmStatic
        fun reset() {
            transactionId = null
            aliasPaymentMethod = null
        }

    }
}
