package app.sensor

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The controller's driving state (`JunctionFactory` 0, which the controller, the driving flow and the
 * impact delayer take as a [StatefulSource]), written from its inputs and readers: a [DrivingSession]
 * with a new drive id and the engine clock's time (ms) of the start while the recording manager's
 * session drives, [DefaultClockSource.instance] otherwise.
 */
class DrivingStateImpl(
    private val dispatcherProvider: FlowSource,
    private val recordingManager: DrareRiaStore,
    private val filterEngineTimeProvider: TimestampedState,
    private val driveIdProvider: Named,
) : StatefulSource {
    private val state = MutableStateFlow<SensorState>(DefaultClockSource.instance)

    init {
        CoroutineScope(dispatcherProvider.primaryFlow).launch {
            recordingManager.observeSession("DrivingState").collect { update(it) }
        }
    }

    override fun observe(): StateFlow<SensorState> = state.asStateFlow()

    override suspend fun refresh() = withContext(dispatcherProvider.primaryFlow) { update(recordingManager.getCurrentSession()) }

    private fun update(session: ConfiguredState?) {
        val driving = session?.isDriving == true
        if (driving == (state.value is DrivingSession)) return
        state.value = if (driving) {
            DrivingSession(driveIdProvider.name, TimeUnit.MICROSECONDS.toMillis(filterEngineTimeProvider.timestamp))
        } else {
            DefaultClockSource.instance
        }
    }
}
