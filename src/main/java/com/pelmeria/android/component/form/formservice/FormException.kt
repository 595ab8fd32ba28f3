/*
 * RPC business exception for form calls, with an optional serialized displayMessage; when it is
 * null, SubmitFormRequest shows a generic message.
 */
package com.pelmeria.android.component.form.formservice

import com.pelmeria.android.ifxcore.annotations.SerializableField
import com.pelmeria.android.ifxcore.remoting.RPCBusinessException

class FormException : RPCBusinessException() {

    @SerializableField(
        position = 0,
        type = 13,
        optional = true
    )
    var displayMessage: String? = null
}
