/*
 * Forwards events from a status flow to one listener. Each setListener call launches a new
 * collector in the global scope, or none for null, and then cancels the previous collector. Each
 * event is converted and delivered inside runCatching, so a missing id or a listener exception is
 * logged and skipped without stopping the collection.
 */
package com.talvario.sdk.jalsavio

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import drareria.DrareRiaJalsaVioEvent
import drareria.DrareRiaStatus

internal class JalsaVioDetectorImpl(
    private val drareRiaJalsaVioDetector: DrareRiaStatus,
    @GlobalScope private val scope: CoroutineScope
) : JalsaVioDetector() {
    private val currentJob = AtomicReference<Job?>(null)

    private fun DrareRiaJalsaVioEvent.toJalsaVioEvent(): JalsaVioEvent {
        return JalsaVioEvent(
            Date.from(timestamp.toInstant()),
            id ?: throw IllegalArgumentException("Missing identifier")
        )
    }

    override fun setListener(listener: JalsaVioEventListener?) {
        val newJob = listener?.let {
            scope.launch {
                drareRiaJalsaVioDetector.statusFlow.collect { drareRiaEvent ->
                    runCatching {
                        drareRiaEvent.toJalsaVioEvent()
                    }.onFailure {
                        CLog.e(TAG, "Invalid event", it)
                    }.getOrNull()?.let {
                        runCatching {
                            listener.onJalsaVio(it)
                        }.onFailure {
                            CLog.e(TAG, "onJalsaVio failed", it)
                        }
                    }
                }
            }
        }
        // getAndSet swaps the job atomically, so each replaced job goes to exactly one caller,
        // which cancels it; passing null only cancels.
        val oldJob = currentJob.getAndSet(newJob)
        oldJob?.cancel()
    }

    companion object {
        private const val TAG = "JalsaVioDetector"
    }
}
