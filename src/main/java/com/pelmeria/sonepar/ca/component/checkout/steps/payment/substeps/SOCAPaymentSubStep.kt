package com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import ch.datatrans.payment.BusinessException
import ch.datatrans.payment.DisplayContext
import ch.datatrans.payment.IPaymentProcessStateListener
import ch.datatrans.payment.PaymentProcessAndroid
import ch.datatrans.payment.PaymentProcessState
import ch.datatrans.payment.ResourceProvider

import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.steps.CheckoutErrorHandler
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.checkout.SOCACheckoutState
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Product ID: [PaymentSubStep] <-
 * Concrete core component that processes the actual payment transaction using the Datatrans SDK.
 * Monitors payment state changes, and completes or cancels the checkout step based on the transaction outcome.
 * Implements [IPaymentProcessStateListener] to respond to payment lifecycle events (e.g., completed, failed, canceled).
 *
 * @property mobileToken [String] The token required to initiate the payment.
 * @property transactionId [String] The transaction ID after a successful payment completion.
 */
@Product(
    path = "commerce/wholesale/ca",
    productId = PaymentSubStep::class,
)
class SOCAPaymentSubStep :
    CheckoutStepBase(),
    ComponentAssembly,
    PaymentSubStep,
    IPaymentProcessStateListener {

    @Inject
    private lateinit var context: Context
    /**
     * Set externally before start(). A null value makes createPaymentProcess throw.
     */
    override var mobileToken: String? = null
    override var transactionId: String? = null
        private set

    lateinit var checkoutErrorHandler: CheckoutErrorHandler

    override fun start(checkoutModel: CheckoutModel) {
        super.start(checkoutModel)
        // Every start() builds and starts a new payment process. No previous process is reused.
        createPaymentProcess().start()
    }

    override fun assemble(
        factory: ComponentFactory,
        context: AssemblyContext,
    ) {
        checkoutErrorHandler = factory.create(CheckoutErrorHandler::class.java)
    }

    override fun paymentProcessStateChanged(paymentProcess: PaymentProcessAndroid?) {

        // A null process is ignored. States other than completed, canceled and error, such as
        // intermediate ones, are also ignored.
        if (paymentProcess != null) {
            when (paymentProcess.state) {
                PaymentProcessState.COMPLETED -> {
                    handleCompletion(paymentProcess)
                }
                PaymentProcessState.CANCELED -> {
                    cancelCheckoutStep()
                }
                PaymentProcessState.ERROR -> {
                    handleError(paymentProcess.exception)
                }
                else -> {}
            }
        }
    }

    private fun handleError(exception: Exception?) {
        if (exception is BusinessException) {
            Log.e(
                "IFXShop",
                "Payment error: ${exception.message}, error code: ${exception.errorCode}, " +
                    "acquirer Error code: ${exception.acquirerErrorCode}, paymentMethod: ${exception.paymentMethodType}",
            )
        } else if (exception != null) {
            Log.e(
                "IFXShop",
                exception.message ?: "Unknown payment exception",
            )
        }

        // The error dialog is posted to the main looper because the state callback may arrive off
        // the main thread. The step is canceled only after the user dismisses the dialog.
        Handler(Looper.getMainLooper()).post {
            checkoutErrorHandler.createErrorDialog(R.string.checkout_payment_error_title, R.string.checkout_payment_error_msg) {
                cancelCheckoutStep()
            }
        }
    }

    /**
     * Creates a `PaymentProcessAndroid` which manages the transaction from initialization until completion.
     * Sets payment state listeners to handle completion and error scenarios.
     */
    private fun createPaymentProcess(): PaymentProcessAndroid {
        val resourceProvider = ResourceProvider()
        val displayContext = DisplayContext(resourceProvider, context)
        // The !! throws if mobileToken was not set before start().
        val paymentProcess = PaymentProcessAndroid(displayContext, mobileToken!!)

        paymentProcess.apply {
            // Test mode comes from a boolean resource, so build variants can switch the payment
            // environment without code changes.
            setTestingEnabled(context.resources.getBoolean(R.bool.isTesting))
            // Registers this step before the process is returned and started, so no state change
            // is missed.
            addStateListener(this@SOCAPaymentSubStep)
            paymentOptions.apply {
                setCertificatePinning(true)
                merchantProperties.putAll(createMerchantProperties())
            }
        }

        return paymentProcess
    }

    /**
     * Creates a set of merchant properties that define branding and theme settings for the Datatrans payment page.
     * Extracts the accent color from theme resources to ensure consistent branding across components.
     */
    private fun createMerchantProperties(): Map<String, String> {
        val merchantProperties: MutableMap<String, String> = HashMap()
        val accentColor = ContextCompat.getColor(this.context, R.color.accent)
        // Masking with 0xFFFFFF drops the alpha byte, leaving RGB only. For example, 0xFF1A2B3C
        // becomes "#1A2B3C", and "%06X" pads small values to six digits.
        val color = String.format("#%06X", 0xFFFFFF and accentColor)
        merchantProperties["themeConfiguration"] =
            "{'brandColor': '$color', 'brandButton': '$color'}"
        return merchantProperties
    }

    /**
     * Handles successful payment completion by storing the transaction ID and any alias payment method,
     * then transitions to the next checkout step.
     */
    private fun handleCompletion(paymentProcess: PaymentProcessAndroid) {
        transactionId = paymentProcess.transactionId
        // The alias from the process is passed on even when it is null. Transaction ID and alias
        // are recorded before finishStep so the following steps can read them.
        SOCACheckoutState.aliasPaymentMethod = paymentProcess.aliasPaymentMethod
        finishStep()
    }
}
