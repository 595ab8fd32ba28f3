/*
 * Abstracts where the recovery handler chain is saved; a null from load means nothing is stored.
 */
package com.pelmeria.android.appstart.recovery

interface RecoveryPersistence {
    fun loadHandlerChain(): RecoveryHandlerChain?
    fun storeHandlerChain(handlerChain: RecoveryHandlerChain)
}
