package app.sensor

import android.content.Intent
import android.os.PowerManager
import com.dratetec.mobilesdk.drareria.internal.BatteryPollingFlow
import com.dratetec.mobilesdk.drareria.internal.BatteryTupleToList
import com.dratetec.mobilesdk.drareria.internal.BroadcastStartCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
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
    override fun createSourceFlow(config: TupleConfiguration): Flow<List<TimestampedTuple>?> {
        // Any configuration other than BatteryConfiguration makes this cast throw
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        config as BatteryConfiguration
        // Each power-save or plug/unplug broadcast restarts battery polling. transformLatest
        // cancels the previous poll when a newer broadcast arrives. distinctUntilChangedBy drops
        // tuples whose list form equals the last one emitted.
        return BatteryTupleMappingFlow(
            IndexedFlowOperator(
                broadcastFlow
                    .observeBroadcasts(
                        SystemBroadcastAction.powerSaveModeChanged,
                        SystemIntentAction.powerConnected,
                        SystemBroadcastAction.powerDisconnected
                    ),
                this,
                3
            )
                .onStart(BroadcastStartCollector(this))
                .transformLatest<Intent, BatteryTuple2>(BatteryPollingFlow(config, this)),
            this,
            config
        )
            .distinctUntilChangedBy(BatteryTupleToList)
    }
}
