/*
 * Holds one date answer for a form field in a serializable property and reports whether another
 * field value differs from it.
 */
package com.pelmeria.android.component.form.result

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.resources.time.DateTime

class DateFormFieldValue : FormFieldValue {

    @SerializableField(position = 0, type = 22)
    lateinit var date: DateTime

    constructor() : super()

    constructor(formFieldId: Ident, date: DateTime) : super(formFieldId) {
        this.date = date
    }

    override fun getType(): Int {
        return 7
    }

    override fun hasFieldChanged(other: FormFieldValue): Boolean {

        return if (other is DateFormFieldValue) {
           // Only the id and the millisecond timestamp are compared, so two dates at the same
           // instant count as unchanged.
           this.getID() != other.getID() || this.date.timestampMillis != other.date.timestampMillis
        } else {
            true
        }
    }
}
