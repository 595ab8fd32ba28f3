/*
 * Saves the whole recovery handler chain as one object in IFXDefaults under a single fixed key;
 * loading returns whatever was last stored there.
 */
package com.pelmeria.android.appstart.recovery

import android.content.Context

import com.pelmeria.utils.defaults.IFXDefaults

private const val KEY = "DefaultRecoveryPersistence.recoveryChain"

class DefaultRecoveryPersistence(context: Context): RecoveryPersistence {
    private val defaults = IFXDefaults.ifx(context)

    override fun loadHandlerChain(): RecoveryHandlerChain? {
        // Because the cast is to a nullable type, a missing entry loads as null, not as an
        // exception.
        return defaults.getObject(KEY) as RecoveryHandlerChain?
    }

    override fun storeHandlerChain(handlerChain: RecoveryHandlerChain) {
        defaults.putObject(KEY, handlerChain)
    }
}
