/*
 * Produces battery tuples that are refreshed whenever power-save mode changes or power is
 * connected or disconnected. Broadcasts for those three actions form an intent flow, and
 * BroadcastStartCollector runs before the first broadcast. Through transformLatest, a new intent
 * cancels the polling started for the previous one, and BatteryPollingFlow then runs for the
 * newest intent. The stream is wrapped together with the config, and a tuple is dropped when its
 * BatteryTupleToList key equals that of the tuple before it.
 */
package app.sensor

import android.content.Intent
import android.os.PowerManager
import com.dratetec.mobilesdk.drareria.internal.BatteryPollingFlow
import com.dratetec.mobilesdk.drareria.internal.BatteryTupleToList
import com.dratetec.mobilesdk.drareria.internal.BroadcastStartCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.BatteryTuple
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class PowerModeFlow(
    val broadcastFlow: BroadcastSource,
    val buildMaster: BuildMaster,
    val powerManager: PowerManager,
    val filterEngineTimeProvider: FilterEngineTimeProvider,
    val stickyIntentFetcher: IntentFactory
) : BaseSensorFlow() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun createSourceFlow(config: TupleConfiguration): Flow<BatteryTuple> {
        // The cast throws ClassCastException if a config of any other type is passed.
        @Suppress("UNCHECKED_CAST")
        config as BatteryConfiguration
        return TransformLatestCollector(
            flow {
                broadcastFlow
                    .observeBroadcasts(
                        SystemBroadcastAction.powerSaveModeChanged,
                        SystemIntentAction.powerConnected,
                        SystemBroadcastAction.powerDisconnected
                    ).collect(BatteryReceiverFlow(this, this@PowerModeFlow))
            }
                .onStart(BroadcastStartCollector(this))
                .transformLatest<Intent?, Intent> { BatteryPollingFlow(config, this@PowerModeFlow)(this, it!!) },
            this,
            config
        )
            .distinctUntilChangedBy(BatteryTupleToList)
    }
}
