/*
 * Runs the payment part of checkout as a chain of parts. A method sub-step picks a payment type;
 * unless invoice was chosen, a start-payment request fetches a mobile token, and the payment
 * sub-step uses that token to produce a transaction id. This step is the delegate for both
 * sub-steps and the request, so their finish, cancel and loading callbacks arrive here and are
 * routed by which object sent them. Results go into the shared SOCACheckoutState, which is cleared
 * before each new attempt. assemble must run before setup or start, because it creates the
 * lateinit collaborators.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment

import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.steps.CheckoutRequest
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate
import com.pelmeria.android.component.checkout.steps.CheckoutStep
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate
import com.pelmeria.sonepar.ca.component.checkout.SOCACheckoutState
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAStartPaymentResponse
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps.PaymentMethodSubStep
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps.PaymentSubStep
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product

/**
 * Checkout Step for the process of choosing a payment method
 */
@Product(path = "commerce/wholesale/ca", productId = PaymentCheckoutStep::class)
class SOCAPaymentCheckoutStep : CheckoutStepBase(), PaymentCheckoutStep,
        ComponentAssembly, CheckoutStepDelegate, CheckoutRequestDelegate<SOCAStartPaymentResponse> {

    private lateinit var paymentMethodSubStep: PaymentMethodSubStep
    private lateinit var paymentSubStep: PaymentSubStep

    private lateinit var startPaymentRequest: SOCAStartPaymentRequest

    /**
     * The request is cast to SOCAStartPaymentRequest because aliasPaymentMethod exists only on
     * that class, not on the interface.
     */
    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {

        paymentMethodSubStep = factory.create(PaymentMethodSubStep::class.java)
        paymentMethodSubStep.setDelegate(this)

        startPaymentRequest = factory.create(StartPaymentRequest::class.java) as SOCAStartPaymentRequest
        startPaymentRequest.setDelegate(this)

        paymentSubStep = factory.create(PaymentSubStep::class.java)
        paymentSubStep.setDelegate(this)
    }

    override fun setup(checkoutModel: CheckoutModel) {
        paymentMethodSubStep.setup(checkoutModel)
        paymentSubStep.setup(checkoutModel)
    }

    /**
     * Only the method sub-step starts here; the payment sub-step waits until a mobile token is
     * available.
     */
    override fun start(checkoutModel: CheckoutModel) {
        super.start(checkoutModel)
        paymentMethodSubStep.start(checkoutModel)
    }

    /**
     * Dispatches on the finished sub-step; a step that matches neither sub-step is ignored.
     */
    override fun onCheckoutStepFinished(checkoutStep: CheckoutStep, updatedModel: CheckoutModel) {
        when (checkoutStep) {
            paymentMethodSubStep -> onPaymentMethodSubStepFinished()
            paymentSubStep -> onPaymentSubStepFinished()
        }
    }

    /**
     * Clears the stale alias and transaction id first, so a previous attempt cannot leak into this
     * one. Invoice finishes the step at once with no payment request.
     */
    private fun onPaymentMethodSubStepFinished() {
        resetPaymentState()
        var paymentType = paymentMethodSubStep.selectedPaymentType
        when(paymentType) {
            SOCAPaymentType.INVOICE -> finishStep()
            else -> startPaymentRequest()
        }
    }

    private fun resetPaymentState() {
        SOCACheckoutState.aliasPaymentMethod = null
        SOCACheckoutState.transactionId = null
    }

    /**
     * Copies the sub-step's transaction id into the shared checkout state before the step
     * finishes.
     */
    private fun onPaymentSubStepFinished() {
        if (App.LOG_DEBUG) {
            Log.d("IFXShop", "transactionId: " + paymentSubStep.transactionId)
        }
        SOCACheckoutState.transactionId = paymentSubStep.transactionId
        finishStep()
    }

    /**
     * Shows a cancellable loader and loads the request with the model, the selected type and the
     * stored alias before executing it. The outcome returns through onRequestSuccess,
     * onRequestError or onRequestFatalError.
     */
    private fun startPaymentRequest() {
        startLoadingAnimationCancellable()

        startPaymentRequest.setCheckoutModel(checkoutModel)
        startPaymentRequest.paymentType = paymentMethodSubStep.selectedPaymentType
        startPaymentRequest.aliasPaymentMethod = paymentMethodSubStep.aliasPaymentMethod
        startPaymentRequest.execute()
    }

    //******************CHECKOUTSTEPDELEGATE*****************

    override fun present(viewController: ViewController, checkoutStep: CheckoutStep) {
        // Sub-step delegate callbacks are forwarded to this step's own base handling, and the
        // calling sub-step is dropped.
        present(viewController)
    }

    override fun setDoneLoading() {
        stopLoadingAnimation()
    }

    override fun setLoadingNotCancellable() {
        startLoadingAnimationNotCancellable()
    }

    override fun cancelCheckout(checkoutStep: CheckoutStep) {
        cancelCheckout()
    }

    override fun setLoadingCancellable() {
        startLoadingAnimationCancellable()
    }

    override fun onCheckoutStepCanceled(checkoutStep: CheckoutStep) {
        cancelCheckoutStep()
    }

    //******************CHECKOUTREQUESTDELEGATE*****************

    override fun onRequestSuccess(request: CheckoutRequest<SOCAStartPaymentResponse>, response: SOCAStartPaymentResponse?) {

        if (App.LOG_DEBUG) {
            Log.d("IFXShop", "mobileToken: " + response!!.mobileToken)
        }

        // The loader stops before the payment sub-step starts with the token from the response.
        stopLoadingAnimation()
        startPaymentSubSetup(response!!.mobileToken)
    }

    override fun onRequestError(request: CheckoutRequest<SOCAStartPaymentResponse>) {
        // A business error cancels only this step, while a fatal error cancels the whole checkout.
        cancelCheckoutStep()
        stopLoadingAnimation()
    }

    override fun onRequestFatalError(request: CheckoutRequest<SOCAStartPaymentResponse>) {
        cancelCheckout()
    }

    private fun startPaymentSubSetup(mobileToken: String) {
        // The token is set before start, so the payment sub-step has it when it begins.
        paymentSubStep.mobileToken = mobileToken
        paymentSubStep.start(checkoutModel)
    }
}
