package app.sensor

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive

class WifiTupleCollector(
    private val wifiTupleUtil: WifiTupleUtil,
    private val filterEngineTimeProvider: FilterEngineTimeProvider,
    private val recordingManager: RecordingManager,
) : AbstractStateSource() {

    override fun createSourceFlow(config: SensorConfig): Flow<@JvmSuppressWildcards MeasurementTuple?> {
        val sessionId = recordingManager.observeSession("WifiInfoTupleCollector")
        // Repeats of the same sessionId don't restart the ticker, and flatMapLatest cancels the
        // old ticker when a new session arrives. A null session is filtered out and does not stop
        // the current ticker. A, null, A restarts it.
        return sessionId
            .distinctUntilChangedBy { it?.stateName }
            .filterNotNull()
            .flatMapLatest {
                // Ticks at the configured interval for as long as the session lasts
                flow {
                    while (currentCoroutineContext().isActive) {
                        emit(Unit)
                        delay((config as WifiInfoTupleConfiguration).heartbeatDurationMillis)
                    }
                }
            }
            .map { wifiTupleUtil.getWifiInfo().toMeasurementTuple(filterEngineTimeProvider) }
    }

}
