/*
 * A date input field for a form. assemble creates a DateFormUI whose click opens an Android
 * DatePickerDialog, preset to the stored date or to today. Picking a date or clearing it goes
 * through updateDate, which writes the date to the UI and notifies the listener. assemble must run
 * before init, because init writes to dateForm. getFieldId and getValue need init to have run
 * first. Mandatory fields get a "*" after their name and count as complete only once a date is
 * set.
 */
package com.pelmeria.android.component.form.input

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.DatePicker
import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.android.component.form.result.DateFormFieldValue
import com.pelmeria.android.component.form.result.FormFieldValue
import com.pelmeria.android.component.form.ui.date.DateFormUI
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.resources.time.DateTime
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.ui.ComponentUI
import java.util.Calendar
import java.util.GregorianCalendar

@Product(path = "commerce", productId = DateFormComponent::class)
class DefaultDateFormComponent : DateFormComponent, ComponentAssembly, DatePickerDialog.OnDateSetListener {
    @Inject
    private lateinit var context: Context

    private lateinit var formField: DateFormField
    private lateinit var dateForm: DateFormUI
    private var listener: FormComponentListener? = null

    override fun assemble(factory: ComponentFactory, context: AssemblyContext) {
        dateForm = factory.create(DateFormUI::class.java).apply {
            // The click handler is attached once, here, so every later click reopens a fresh
            // dialog.
            onClick = {
                openDatePicker()
            }
        }
    }

    override fun init(formField: DateFormField) {
        this.formField = formField
        // The asterisk is display only; the mandatory rule itself is enforced in isInputComplete.
        dateForm.setName(if (formField.mandatory) formField.name + "*" else formField.name)
        dateForm.setUserInfo(formField.userInfo)
    }

    override fun getComponent(): ComponentUI = dateForm
    override fun getFieldId(): Ident = formField.id

    /**
     * Returns null while no date is chosen, or after it has been cleared.
     */
    override fun getValue(): FormFieldValue? = dateForm.date?.let { DateFormFieldValue(formField.id, it) }

    /**
     * A non-mandatory field is always complete, even when empty.
     */
    override fun isInputComplete(): Boolean = !formField.mandatory || dateForm.date != null

    override fun setListener(listener: FormComponentListener?) {
        this.listener = listener
    }

    /**
     * Values of any other type are silently ignored, and unlike updateDate this does not notify
     * the listener.
     */
    override fun setValue(formFieldValue: FormFieldValue) {
        when (formFieldValue) {
            is DateFormFieldValue -> dateForm.date = formFieldValue.date
        }
    }

    /**
     * Called by the dialog because openDatePicker passes this as its listener. The month is
     * zero-based for both the dialog and GregorianCalendar, so it passes through unchanged.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        updateDate(DateTime.of(GregorianCalendar(year, month, dayOfMonth)))
    }

    private fun openDatePicker() {
        // Destructures a three-element list. Calendar.MONTH is zero-based, matching what
        // DatePickerDialog expects; for example, March is read as 2 and handed to the dialog as 2.
        val (year, month, dayOfMonth) = ((dateForm.date?.toCalendar() ?: Calendar.getInstance())
                .run { listOf(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH)) })

        val datePickerDialog = DatePickerDialog(context, R.style.DatePickerTheme, this, year, month, dayOfMonth)

        // The neutral clear button appears only when a date exists; clearing stores null and
        // notifies the listener like any other change.
        if (dateForm.date != null)
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.datepicker_clear)) { di, _ ->
                updateDate(null)
                di.dismiss()
            }

        datePickerDialog.show()
    }

    private fun updateDate(newDate: DateTime?) {
        dateForm.date = newDate
        listener?.onFormValueChanges(this)
    }
}
