/*
 * Form field reporting type code 7, with one serialized mandatory flag defaulting to false.
 */
package com.pelmeria.android.component.form.configuration

import com.pelmeria.android.ifxcore.annotations.SerializableField

class DateFormField : FormField() {

    override fun getType(): Int = 7

    @SerializableField(
            position = 0,
            type = 0
    )
    var mandatory: Boolean = false
}
