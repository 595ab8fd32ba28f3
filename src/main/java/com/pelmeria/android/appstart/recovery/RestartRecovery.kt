/*
 * Runs persisted recovery steps after an app restart. The chain is loaded once at construction.
 * Every add, remove or successful handler is written straight back, so a run interrupted by a
 * restart picks up at the first step that has not finished. Handlers run one at a time, newest
 * first, each starting only after the one before reports success. A failure stops the run and
 * leaves the failed handler stored.
 */
package com.pelmeria.android.appstart.recovery

import android.content.Context
import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.exception.RecoveryPersistenceException
import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

class RestartRecovery constructor(private val persistence: RecoveryPersistence) {
    private val handlerChain: RecoveryHandlerChain
    private var handlerChainError: Boolean

    constructor(context: Context): this(DefaultRecoveryPersistence(context))

    init {
        var chain: RecoveryHandlerChain
        // If loading fails for any reason, the instance starts with an empty chain but sets
        // handlerChainError, so the next recovery run reports failure.
        handlerChainError = try {
            chain = persistence.loadHandlerChain() ?: RecoveryHandlerChain()
            false
        } catch (e: RecoveryPersistenceException) {
            Log.e("IFXShop", "Error loading recovery handlers: ${e.message}")
            chain = RecoveryHandlerChain()
            true
        } catch (e: Exception) {
            Log.e("IFXShop", "Error loading recovery handlers: $e")
            chain = RecoveryHandlerChain()
            true
        }
        handlerChain = chain
    }

    fun addHandler(label: String, handler: RecoveryHandler) {
        val entry = RecoveryHandlerEntry(label, handler)
        handlerChain.addEntry(entry)
        persistHandlerChain()
    }

    fun hasHandler(label: String): Boolean {
        return handlerChain.hasEntry(label)
    }

    fun removeHandler(label: String) {
        handlerChain.removeEntry(label)
        persistHandlerChain()
    }

    fun executeRecovery(presentationStrategy: PresentationStrategy, completion: RecoveryCompletion) {
        executeHandlers(presentationStrategy, completion)
    }

    fun reset() {
        // Every entry is removed and the now empty chain is stored once at the end.
        while (!handlerChain.isEmpty()) {
            handlerChain.removeEntry(handlerChain.lastEntry())
        }
        persistHandlerChain()
    }

    private fun persistHandlerChain() {
        persistence.storeHandlerChain(handlerChain)
    }

    private fun executeHandlers(presentationStrategy: PresentationStrategy, recoveryCompletion: (Boolean) -> Unit) {
        if (handlerChainError) {
            // The flag is cleared before reporting, so only one run per instance reports the load
            // failure; later runs go through the chain.
            handlerChainError = false
            recoveryCompletion(false)
        } else if (handlerChain.isEmpty()) {
            recoveryCompletion(true)
        } else {
            val entry: RecoveryHandlerEntry = handlerChain.lastEntry()
            entry.handler.recover(presentationStrategy) { success ->
                if (success) {
                    // The chain is stored before the next handler starts, so a crash inside that
                    // handler does not run this completed one again.
                    handlerChain.removeEntry(entry)
                    persistHandlerChain()
                    executeHandlers(presentationStrategy, recoveryCompletion)
                } else {
                    // The failed entry stays in the stored chain and is tried again on the next
                    // run.
                    recoveryCompletion(false)
                }
            }
        }
    }

    companion object {
        /**
         * The chain is loaded on first access, using the application context.
         */
        val defaultRecovery by lazy {
            val app = App.getInstance()
            RestartRecovery(app.applicationContext)
        }
    }
}
