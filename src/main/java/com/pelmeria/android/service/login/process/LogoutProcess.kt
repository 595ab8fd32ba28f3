/*
 * Contract for logging out, optionally reporting success through a callback.
 */
package com.pelmeria.android.service.login.process

import com.pelmeria.utils.componentfactory.ProductId

@ProductId
interface LogoutProcess {

    fun logout()

    fun logout(completion: (Boolean) -> Unit)
}
