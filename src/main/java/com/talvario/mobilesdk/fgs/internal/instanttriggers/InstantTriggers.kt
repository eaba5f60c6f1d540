/*
 * Starts, stops and runs instant triggers, and signals each trigger through a shared flow.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import kotlinx.coroutines.flow.MutableSharedFlow

internal interface InstantTriggers {
    suspend fun run()
    val event: MutableSharedFlow<Unit>
    fun startTriggers()
    fun stopTriggers()
}
