package com.pelmeria.sonepar.ca.component.checkout.steps.payment.model

import com.pelmeria.android.ifxcore.annotations.SerializableField

/**
 * A model that holds the response of the start payment request.
 *
 * @property[mobileToken] Token used to start the payment process.
 */
class SOCAStartPaymentResponse {

    /**
     * Position 0 and type 13 are serialization metadata read by the annotation. Keep them
     * unchanged or deserialization of the start-payment response breaks.
     */
    @SerializableField(position = 0, type = 13)
    lateinit var mobileToken: String
}
