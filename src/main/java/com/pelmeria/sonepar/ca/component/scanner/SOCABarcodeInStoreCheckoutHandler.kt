package com.pelmeria.sonepar.ca.component.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.App
import com.pelmeria.android.common.AlertDialogBuilder
import com.pelmeria.android.component.checkout.CheckoutActivity
import com.pelmeria.android.component.scanner.Barcode
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate
import com.pelmeria.android.service.presentation.PresentationService
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.model.CAAccount
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper
import com.pelmeria.sonepar.ca.service.login.LoginAndAccountComponent
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

/**
 * SOCABarcodeInStoreCheckoutHandler
 */
@Product(path = "commerce/wholesale/ca", productId = BarcodeInStoreCheckoutHandler::class)
class SOCABarcodeInStoreCheckoutHandler : BarcodeInStoreCheckoutHandler {

    @Inject
    private lateinit var context: Context

    override lateinit var activity: Activity

    @Inject
    private lateinit var factory: ComponentFactory
    private lateinit var barcodeHandlerDelegate: BarcodeHandlerDelegate

    /**
     * Process barcode data
     *
     * @param barcode scanned barcode
     * @return false
     */
    override fun handleBarcode(barcode: Barcode, barcodeHandlerDelegate: BarcodeHandlerDelegate): Boolean {

        // Kept in a field because showErrorAlert pauses and resumes scanning through it, even on
        // the anonymous-user path where no delegate is passed in.
        this.barcodeHandlerDelegate = barcodeHandlerDelegate

        // Uses find, not a full match, so the pattern may sit anywhere inside the barcode value;
        // the first capture group is the warehouse number, one or more word characters.
        getInStoreCheckoutRegex().find(barcode.value)?.let { match ->
            startInStoreCheckoutIfPossible(match.groupValues[1]) { barcodeHandlerDelegate.clearResult() }
        }

        // Always returns false, whether or not the barcode matched and whatever the checks
        // decided.
        return false
    } // handleBarcode()

    /**
     *
     * @return the regex to match the in store checkout barcode
     */
    private fun getInStoreCheckoutRegex(): Regex {
        // Built on every call because the company number comes from string resources, e.g.
        // "SOCA;<companyNumber>;InStoreCheckout;W12" yields warehouse "W12".
        return ("SOCA;" + context.getString(R.string.companyNumber) + ";InStoreCheckout;(\\w+)").toRegex()
    } // getInStoreCheckoutRegex()

    /**
     * Ensure the user has required permissions, then start in store checkout
     *
     * @param warehouseNumber the warehouse number that the items are coming from
     * @param errorDismissCompletion completion to run after error is dismissed
     */
    private fun startInStoreCheckoutIfPossible(warehouseNumber: String, errorDismissCompletion: () -> Unit) {
        val loginService = App.getInstance().loginService

        // The checks run in this order: login first, then permission, then a non-empty basket;
        // each failure shows one alert and stops.
        if (!loginService.isLoggedIn) {
            handleAnonymousUser()
            return
        }

        if (!SOCAPermissionHelper.functionalityInStoreCheckout()) {
            showErrorAlert(R.string.error, R.string.instorecheckout_no_permission, errorDismissCompletion)
            return
        }

        val basket = App.getInstance().basket

        if (basket.isEmpty) {
            showErrorAlert(R.string.instorecheckout_empty_basket_title, R.string.instorecheckout_empty_basket_message, errorDismissCompletion)
            return
        }

        startInStoreCheckout(warehouseNumber)
    } // startInStoreCheckoutIfPossible()

    /**
     * Handle anonymous user by presenting alert and when completed, starts login
     */
    private fun handleAnonymousUser() {
        // The dismiss action starts login instead of clearing the scan result.
        showErrorAlert(R.string.error, R.string.instorecheckout_login_required) { startLoginAndRestart() }
    } // handleAnonymousUser()

    /**
     * Start login and when finished, restarts app
     */
    private fun startLoginAndRestart() {
        val login = factory.create(LoginAndAccountComponent::class.java) as LoginAndAccountComponent
        login.start(PresentationService.getPresentationStrategy(), object : LoginAndAccountComponent.Callback {
            override fun onCancelled() {
                // Do nothing
            }
            override fun onSuccess(selectedAccount: CAAccount) {
                // The app restarts only after a successful login; cancelling leaves the current
                // state alone.
                App.getInstance().restart()
            }
        })
    } // startLoginAndRestart()

    /**
     * Shows an error alert
     *
     * @param errorTitle error title resource id
     * @param errorMessage error message resource id
     * @param dismissCompletion completion to run after error is dismissed
     */
    private fun showErrorAlert(errorTitle: Int, errorMessage: Int, dismissCompletion: () -> Unit) {

        // Scanning is paused so no further barcode is handled while the alert is open; only the OK
        // button resumes it.
        barcodeHandlerDelegate.pauseScanning()

        val builder = AlertDialogBuilder(context)
        builder.setTitle(context.getString(errorTitle))
        builder.setMessage(context.getString(errorMessage))
        builder.setPositiveButton(R.string.ok) {
            _, _ ->
            dismissCompletion()
            barcodeHandlerDelegate.resumeScanning()
        }
        val dialog = builder.create()
        // Outside touches must not close the dialog, or scanning would stay paused because the
        // resume runs only from OK.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    } // showErrorAlert()

    /**
     * Start in store checkout
     *
     * @param warehouseNumber the warehouse number that the items are coming from
     */
    private fun startInStoreCheckout(warehouseNumber: String) {

        val checkoutActivityClass = factory.getClass(CheckoutActivity::class.java)
        val intent = Intent(context, checkoutActivityClass)
        intent.putExtra("warehouse_number", warehouseNumber)
        context.startActivity(intent)

        // Runs right after startActivity; the scanner is finished later, not at once.
        closeScanner()
    } // startInStoreCheckout()

    /**
     * Close the scanner activity after short delay
     */
    private fun closeScanner() {
        val handler = Handler(Looper.getMainLooper())
        // The activity is finished one second later on the main thread.
        handler.postDelayed({ activity.finish() }, 1000)
    } // closeScanner()
}
