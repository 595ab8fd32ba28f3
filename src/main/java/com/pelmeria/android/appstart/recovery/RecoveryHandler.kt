/*
 * Defines one recovery step: it may present UI through the given strategy and must report success
 * or failure later through the completion callback.
 */
package com.pelmeria.android.appstart.recovery

import com.pelmeria.android.component.strategy.presentation.PresentationStrategy

typealias RecoveryCompletion = (success: Boolean) -> Unit

interface RecoveryHandler {
    fun recover(presentationStrategy: PresentationStrategy, completion: RecoveryCompletion)
}
