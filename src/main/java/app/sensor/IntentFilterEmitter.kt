/*
 * Maps each received broadcast Intent through HeartbeatTrigger2.fromBroadcast with the configured
 * filter and forwards only non-null results downstream.
 */
package app.sensor

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

class IntentFilterEmitter(
    val downstream: FlowCollector<HeartbeatTrigger>,
    val filter: HeartbeatTrigger2,
) : FlowCollector<Intent> {
    override suspend fun emit(value: Intent) {
        val result = HeartbeatTrigger2.fromBroadcast(filter, value)
        // Intents that map to null are dropped without logging.
        if (result != null) downstream.emit(result)
    }
}
