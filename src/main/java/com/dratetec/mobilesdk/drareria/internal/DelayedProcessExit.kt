package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ProcessExitScheduler
import kotlin.coroutines.Continuation
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The delayed process exit `ProcessExitScheduler` launches: waits [delayMs], then ends the process
 * with [status]. Written from its caller (nothing in the tree calls the scheduler's
 * `onSensorUpdate`, so nothing launches it); that the int is the exit status is assumed.
 */
internal class DelayedProcessExit(
    private val delayMs: Long,
    private val scheduler: ProcessExitScheduler,
    private val status: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMs)
        exitProcess(status)
    }
}
