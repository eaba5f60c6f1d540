package com.talvario.realtimealert.core.util

import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * Waits [timeout] before allowing another new value
 *
 * If a new value appears within the [timeout] window of an earlier value, that latter value is
 * suppressed and [action] is run for that value instead.
 */
fun <T> Flow<T>.throttleFirst(timeout: Duration, action: (suspend (T) -> Unit)? = null): Flow<T> {
    return flow {
        // Start with a complete job to allow first emission
        var throttleJob: Job = Job().apply { complete() }

        // Cancel any pending timeout once the upstream completes
        val upstream = this@throttleFirst.onCompletion { throttleJob.cancel() }

        // Collection completes only after launched actions finish, because upstream completion
        // cancels the pending timeout.
        coroutineScope {
            // collect the incoming stream
            upstream.collect { msg ->
                if (throttleJob.isActive) {
                    /*
                     * Current job still active, running action instead.
                     * We'll run this inside its own coroutine to not interfere with the
                     * current flow timeout job.
                     */
                    action?.let {
                        // An exception thrown here cancels the scope and fails the whole flow.
                        launch {
                            it(msg)
                        }
                    }
                } else {
                    // Emit recent message
                    emit(msg)

                    // Launch new timeout coroutine
                    throttleJob = launch {
                        // With a 1s timeout, values at 0s, 0.5s and 1.2s give emit, action, emit.
                        delay(timeout)
                    }
                }
            }
        }
    }
}
