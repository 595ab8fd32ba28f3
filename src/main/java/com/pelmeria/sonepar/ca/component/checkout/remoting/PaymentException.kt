/*
 * Business error from payment calls, which SOCAStartPaymentRequest turns into an error dialog.
 */
package com.pelmeria.sonepar.ca.component.checkout.remoting

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException
import com.pelmeria.utils.reflect.NamedResource

@NamedResource
class PaymentException: RPCBusinessException()
