/*
 * Builds one selectable row in the payment method list, showing a label and an icon for a payment
 * type. A row is made either from a plain payment type or from a stored alias payment method,
 * which fixes its type to STORED_PAYMENT_METHOD. Title and icon are computed lazily on the first
 * getView call, after both constructors have finished, so the alias is already set when it is
 * needed. Datatrans card types and local card types are mapped both ways, and any type other than
 * Mastercard, Visa or Amex makes these lookups throw UnsupportedOperationException.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment.viewcontroller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import ch.datatrans.payment.AliasPaymentMethod
import ch.datatrans.payment.AliasPaymentMethodCreditCard
import ch.datatrans.payment.PaymentMethodType

import com.pelmeria.android.common.lists.items.ListItem
import com.pelmeria.android.common.widget.CheckableLinearLayout
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType

class SOCAPaymentMethodListItem: ListItem {
    constructor(context: Context, paymentType: SOCAPaymentType) : super(context) {
        this.paymentType = paymentType
    }

    /**
     * Specific for stored payment method
     */
    constructor(context: Context, aliasPaymentMethod: AliasPaymentMethod) : this(context, SOCAPaymentType.STORED_PAYMENT_METHOD) {
        // Set after delegation; title and icon are only read later in getView, so they see this
        // value.
        this.aliasPaymentMethod = aliasPaymentMethod
    }

    /**
     * The payment type of this list item
     */
    val paymentType: SOCAPaymentType

    /**
     * Specific for stored payment method
     */
    private var aliasPaymentMethod: AliasPaymentMethod? = null
    private val title: String by lazy {
        when (paymentType) {
            // The non-null assertion holds only for rows made by the alias constructor; a
            // STORED_PAYMENT_METHOD row built with the plain constructor throws here.
            SOCAPaymentType.STORED_PAYMENT_METHOD -> getStoredCreditCardDetails(aliasPaymentMethod!!)
            SOCAPaymentType.INVOICE -> _context.getString(R.string.checkout_payment_method_invoice)
            else -> getCreditCardName(paymentType)
        }
    }
    private val icon: Int by lazy {
        when (paymentType) {
            // A null alias type reaches parsePaymentMethodType and throws.
            SOCAPaymentType.STORED_PAYMENT_METHOD -> getCreditCardIcon(aliasPaymentMethod?.type)
            SOCAPaymentType.INVOICE -> R.drawable.checkout_pay_invoice
            else -> getCreditCardIcon(paymentType)
        }
    }

    override fun getView(): View {
        // The view is built once and reused on later calls.
        if (_view != null) {
            return _view!!
        }
        val layoutInflater = LayoutInflater.from(_context)
        val view = layoutInflater.inflate(R.layout.list_item_payment_method, null) as CheckableLinearLayout
        (view.findViewById<TextView>(R.id.text))!!.text = title

        val imageView = view.findViewById<ImageView>(R.id.icon)!!
        imageView.setImageResource(icon)

        // The radio button is added to widget_frame before initRadioButton runs on the layout.
        val radioButton = layoutInflater.inflate(R.layout.radiobutton, null) as RadioButton
        view.findViewById<ViewGroup>(R.id.widget_frame)!!.addView(radioButton)
        view.initRadioButton()
        _view = view

        return view
    }


    private fun getStoredCreditCardDetails(aliasPaymentMethod: AliasPaymentMethod): String {
        // Smart cast: an alias that is not an AliasPaymentMethodCreditCard throws
        // ClassCastException.
        aliasPaymentMethod as AliasPaymentMethodCreditCard
        // Example: a Visa alias gives the Visa name from PaymentMethodType, a space, then its
        // masked card number.
        return getCreditCardName(parsePaymentMethodType(aliasPaymentMethod.type)) + " " + aliasPaymentMethod.maskedCardNumber
    }

    private fun getCreditCardName(paymentType: SOCAPaymentType) =
        when (paymentType) {
            SOCAPaymentType.MASTERCARD -> PaymentMethodType.MASTERCARD.getName()
            SOCAPaymentType.VISA -> PaymentMethodType.VISA.getName()
            SOCAPaymentType.AMERICAN_EXPRESS -> PaymentMethodType.AMEX.getName()
            else -> throw UnsupportedOperationException("Not a supported credit card")
        }

    private fun getCreditCardIcon(paymentMethodType: PaymentMethodType?) = getCreditCardIcon(parsePaymentMethodType(paymentMethodType))

    private fun getCreditCardIcon(socaPaymentType: SOCAPaymentType) = when (socaPaymentType) {
        SOCAPaymentType.MASTERCARD -> R.drawable.checkout_pay_mastercard
        SOCAPaymentType.VISA -> R.drawable.checkout_pay_visa
        SOCAPaymentType.AMERICAN_EXPRESS -> R.drawable.checkout_pay_amex
        else -> throw UnsupportedOperationException("Not a supported credit card")
    }

    /**
     * Maps a Datatrans card type to the local type; null or any other type throws.
     */
    private fun parsePaymentMethodType(paymentMethodType: PaymentMethodType?): SOCAPaymentType =
        when (paymentMethodType) {
            PaymentMethodType.MASTERCARD -> SOCAPaymentType.MASTERCARD
            PaymentMethodType.VISA -> SOCAPaymentType.VISA
            PaymentMethodType.AMEX -> SOCAPaymentType.AMERICAN_EXPRESS
            else -> throw UnsupportedOperationException("Not a supported payment method")
        }
}
