/*
 * Shows the checkout payment method step as a single-choice list and records the user's pick in
 * selectedPaymentType. onCreateView inflates the list and calls updateView, which rebuilds the
 * adapter from createListItems, checks the row for the current selection and relabels the next
 * button. A click reads the clicked row's payment type and relabels the button again. The list
 * contents depend on whether aliasPaymentMethod is set and on the invoice permission from
 * SOCAPermissionHelper.
 */
package com.pelmeria.sonepar.ca.component.checkout.steps.payment.viewcontroller

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import ch.datatrans.payment.AliasPaymentMethod

import com.pelmeria.android.common.lists.ListItemAdapter
import com.pelmeria.android.common.lists.items.GroupHeaderListItem
import com.pelmeria.android.common.lists.items.ListItem
import com.pelmeria.android.common.lists.items.SectionListItem
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerBase
import com.pelmeria.android.service.analytics.DefaultTrackCategory
import com.pelmeria.android.service.analytics.DefaultTrackContext
import com.pelmeria.sonepar.ca.R
import com.pelmeria.sonepar.ca.component.checkout.steps.payment.model.SOCAPaymentType
import com.pelmeria.sonepar.ca.model.authorization.SOCAPermissionHelper
import com.pelmeria.utils.componentfactory.Product

@Product(path = "commerce/wholesale/ca", productId = PaymentMethodViewController::class)
class SOCAPaymentMethodViewController: CheckoutViewControllerBase(), PaymentMethodViewController, AdapterView.OnItemClickListener {
    /**
     * Must be assigned before onCreateView, because updateView reads it; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var selectedPaymentType: SOCAPaymentType
    override var aliasPaymentMethod: AliasPaymentMethod? = null

    /**
     * Both section titles are computed on each read and follow the invoice permission.
     */
    private val storedPaymentMethodSectionTitle: String
        get() = if (SOCAPermissionHelper.functionalityInvoice()) {
            getContext()!!.getString(R.string.checkout_stored_payment_method_title)
        } else {
            getContext()!!.getString(R.string.checkout_stored_credit_card_title)
        }

    private val newPaymentMethodSectionTitle: String
        get() = if (SOCAPermissionHelper.functionalityInvoice()) {
            getContext()!!.getString(R.string.checkout_new_payment_method_title)
        } else {
            getContext()!!.getString(R.string.checkout_new_credit_card_title)
        }

    private lateinit var listView: ListView

    override fun getTitle(): String? = getContext()?.getString(R.string.checkout_payment_method_title)

    override fun onAppear() {
        super.onAppear()
        getApp()?.tracker?.trackAppView(DefaultTrackCategory.Checkout, DefaultTrackContext.Checkout, "PaymentMethod")
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        listView = layoutInflater.inflate(R.layout.checkout_listview, null) as ListView
        // Single choice mode keeps at most one row checked when updateView calls setItemChecked.
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener = this
        updateView()
        return listView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = listView.adapter.getItem(position)
        // Only the type is taken from the row; picking the stored row sets STORED_PAYMENT_METHOD
        // and leaves aliasPaymentMethod as it is.
        selectedPaymentType = (listItem as SOCAPaymentMethodListItem).paymentType
        updateNextButton()
    }

    private fun updateView() {
        listView.adapter = ListItemAdapter(getContext(), createListItems())
        listView.setItemChecked(getListItemPosition(selectedPaymentType), true)
        updateNextButton()
    }

    /**
     * Returns the first row whose type matches, or 0, which is a header row in both layouts.
     * Example with an alias and invoice enabled: section 0, stored 1, section 2, invoice 3,
     * Mastercard 4, Visa 5, Amex 6, so VISA gives 5.
     */
    private fun getListItemPosition(paymentType: SOCAPaymentType): Int {
        for (i in 0 until listView.count) {
            val item = listView.adapter.getItem(i)
            if (item is SOCAPaymentMethodListItem && item.paymentType == paymentType) {
                return i
            }
        }
        return 0
    }

    private fun createListItems(): MutableList<ListItem> {
        val items = mutableListOf<ListItem>()
        if (aliasPaymentMethod != null) {
            items.add(SectionListItem(getContext()!!, storedPaymentMethodSectionTitle))
            items.add(SOCAPaymentMethodListItem(getContext()!!, aliasPaymentMethod!!))
            items.add(SectionListItem(getContext()!!, newPaymentMethodSectionTitle))
        } else {
            // Without a stored method, an empty group header takes the top slot instead of the
            // section rows.
            items.add(GroupHeaderListItem(getContext()!!, ""))
        }

        if (SOCAPermissionHelper.functionalityInvoice()) {
            items.add(SOCAPaymentMethodListItem(getContext()!!, SOCAPaymentType.INVOICE))
        }

        items.addAll(createCreditCardItems())

        return items
    }

    /**
     * Card rows always come in this order: Mastercard, Visa, American Express.
     */
    private fun createCreditCardItems(): MutableList<ListItem> =
        listOf(
            SOCAPaymentType.MASTERCARD,
            SOCAPaymentType.VISA,
            SOCAPaymentType.AMERICAN_EXPRESS
        ).map { SOCAPaymentMethodListItem(getContext()!!, it) }.toMutableList()

    private fun updateNextButton() {
        // Invoice and stored method selections show the order label; card types show next.
        setNextButtonTitle(when (selectedPaymentType) {
            SOCAPaymentType.INVOICE -> R.string.order_button
            SOCAPaymentType.STORED_PAYMENT_METHOD -> R.string.order_button
            else -> R.string.next
        })
    }
}
