/*
 * Maps each received broadcast Intent to a heartbeat trigger and forwards only non-null triggers
 * downstream, so unrecognized intents are dropped.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterCollector constructor(val upstream: FlowCollector<HeartbeatTrigger>, val mapper: HeartbeatTrigger2): FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        val trigger = HeartbeatTrigger2.fromBroadcast(mapper, value)
        if (trigger != null) {
            upstream.emit(trigger)
        }
    }

}
