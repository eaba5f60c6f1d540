/*
 * Combines the geofence and activity-transition sources: startTriggers and stopTriggers request or
 * cancel both, run drives both at once, and each intent passed to onReceive becomes one Unit
 * emission on event.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.content.Intent
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofence
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class InstantTriggersImpl(
    private val instantGeofence: InstantGeofence,
    private val instantUat: InstantUatManager
) : InstantTriggers, InstantTriggerIntentHandler {
    private val logger = LoggerFactory.createLogger("FGS.InstantTriggers")
    /**
     * With replay = 1 the latest signal is kept, so a collector that subscribes after a broadcast
     * still sees it; the payload carries no intent data.
     */
    override val event = MutableSharedFlow<Unit>(replay = 1)

    override fun startTriggers() {
        instantGeofence.request()
        instantUat.request()
    }

    override fun stopTriggers() {
        instantGeofence.cancel()
        instantUat.cancel()
    }

    override fun onReceive(intent: Intent?) {
        // A null intent or a null action is logged as an empty string.
        val eventName = intent?.action ?: ""
        logger.info("onReceive", mapOf("intent" to eventName))
        event.tryEmit(Unit)
    }

    override suspend fun run() {
        // coroutineScope returns only after both sources' run calls finish; each child catches its
        // own failure, so one source throwing does not cancel the other, and cancellations are not
        // logged.
        coroutineScope {
            launch {
                runCatching {
                    instantGeofence.run()
                }.onFailure {
                    if (it !is CancellationException) {
                        logger.error("Suppressed error", throwable = it)
                    }
                }
            }
            launch {
                runCatching {
                    instantUat.run()
                }.onFailure {
                    if (it !is CancellationException) {
                        logger.error("Suppressed error", throwable = it)
                    }
                }
            }
        }
    }
}
