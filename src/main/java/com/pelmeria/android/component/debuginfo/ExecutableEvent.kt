/*
 * Event that carries a block to run; DebugInfoViewController's list handler calls it.
 */
package com.pelmeria.android.component.debuginfo

import com.pelmeria.android.event.Event

class ExecutableEvent(
    val block: () -> Unit
) : Event
