/*
 * Contract for a date input form component, initialised from a DateFormField.
 */
package com.pelmeria.android.component.form.input

import com.pelmeria.android.component.form.configuration.DateFormField
import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface DateFormComponent : FormComponent {
    fun init(formField: DateFormField)
}
