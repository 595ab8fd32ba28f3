/*
 * Runs the checkout step where the user picks how to pay. assemble() must run before start(),
 * because it creates the PaymentMethodViewController that start() fills with the stored alias and
 * an initial payment type before presenting it. The current choice is read live from that view
 * controller. On back it is saved in selectedType, so a later start() restores it rather than
 * working out the default again.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment.substeps

import android.content.Context

import ch.datatrans.payment.AliasPaymentMethod

import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.component.checkout.model.CheckoutModel
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentMethodStorage
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.viewcontroller.PaymentMethodViewController
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * Product ID: [PaymentMethodSubStep] <-
 * Concrete core component responsible for managing the payment method selection phase within the checkout process.
 * Presents a [PaymentMethodViewController] and updates the user's chosen [SOCAPaymentType].
 * Also retrieves any stored [AliasPaymentMethod] (e.g., previously saved credit card).
 *
 * @property selectedPaymentType [SOCAPaymentType] The payment type currently selected in the view controller.
 * @property aliasPaymentMethod [AliasPaymentMethod] Returns any stored alias payment method, if available.
 */
@Product(
    path = "commerce/wholesale/ca",
    productId = PaymentMethodSubStep::class,
)
class SOCAPaymentMethodSubStep :
    CheckoutStepBase(),
    PaymentMethodSubStep,
    ComponentAssembly,
    CheckoutViewControllerListener {

    @Inject
    private lateinit var context: Context

    private lateinit var paymentSelectionViewController: PaymentMethodViewController

    private val paymentMethodStorage: SOCAPaymentMethodStorage by lazy { SOCAPaymentMethodStorage(context) }
    /**
     * Null until the user leaves by back; after that it wins over the computed default.
     */
    private var selectedType: SOCAPaymentType? = null
    /**
     * Throws if read before assemble() has set the lateinit view controller.
     */
    override val selectedPaymentType: SOCAPaymentType
        get() = paymentSelectionViewController.selectedPaymentType
    /**
     * Nothing is cached here, so each read decodes the alias from storage again.
     */
    override val aliasPaymentMethod: AliasPaymentMethod?
        get() = paymentMethodStorage.aliasPaymentMethod

    override fun assemble(
        factory: ComponentFactory,
        context: AssemblyContext,
    ) {
        paymentSelectionViewController =
            factory.create(PaymentMethodViewController::class.java).apply {
                setListener(this@SOCAPaymentMethodSubStep)
            }
    }

    override fun start(checkoutModel: CheckoutModel) {
        super.start(checkoutModel)
        paymentSelectionViewController.apply {
            this.aliasPaymentMethod = this@SOCAPaymentMethodSubStep.aliasPaymentMethod
            this.selectedPaymentType = getSelectedTypeOrDefault()
        }

        present(paymentSelectionViewController)
    }

    /**
     * Order of choice: the remembered type, then STORED_PAYMENT_METHOD if an alias is saved, then
     * INVOICE if permitted, else MASTERCARD. Example: with no alias and invoice not allowed, the
     * first start gives MASTERCARD; if VISA was picked before going back, VISA is restored.
     */
    private fun getSelectedTypeOrDefault(): SOCAPaymentType =
        this.selectedType
            ?: if (this.aliasPaymentMethod != null) {
                SOCAPaymentType.STORED_PAYMENT_METHOD
            } else if (SOCAPermissionHelper.functionalityInvoice()) {
                SOCAPaymentType.INVOICE
            } else {
                SOCAPaymentType.MASTERCARD
            }

    override fun onBackPressed(viewController: ViewController) {
        // Saved before super runs, so the choice is there when the step starts again.
        selectedType = paymentSelectionViewController.selectedPaymentType
        super.onBackPressed(viewController)
    }
}
