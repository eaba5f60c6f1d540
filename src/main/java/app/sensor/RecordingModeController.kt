/*
 * Merges the registered mode with the noLo, enhanced trip, GPS and standby states, and has
 * modeConfigurator configure a mode from them. It pairs that mode with the latest timed location
 * request and has stateConfigurator resolve a ConfiguredState. One shared pipeline feeds every
 * observeSession collector and caches the last state for getCurrentSession.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Implementation of [RecordingManager] that tracks the recording state for the current mode.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecordingModeController(
    val modeConfigurator: ModeConfigurator,
    val stateConfigurator: StateConfigurator,
    recordingScope: CoroutineScope,
    noLoManager: NoLocationProvider,
    enhancedTripManager: EnhancedTripManager,
    gpsStateWatcher: GpsStateWatcher,
    timedRequests: TimedRequestProvider,
    standbyProvider: StandbyProvider,
) : RecordingManager {
    /**
     * Null until registerListener runs, and filterNotNull holds the pipeline back until then. Each
     * later call swaps the mode.
     */
    private val modeFlow = MutableStateFlow<State2?>(null)

    override fun registerListener(mode: State2) {
        modeFlow.value = mode
    }

    /**
     * Nothing flows until all five combined sources have emitted. transformLatest drops the old
     * mode's transitions when a new mode arrives. shareIn starts upstream with the first
     * subscriber, stops it after the last one leaves, and replays one state.
     */
    private val recordingStateFlow =
        combine(
            modeFlow.filterNotNull(),
            noLoManager.observeState(),
            enhancedTripManager.observeState(),
            gpsStateWatcher.getHrFlow(),
            standbyProvider.observeStatus(),
        ) { mode, noLoState, enhancedTripState, gpsState, isStandby ->
            RecordingConditions(mode, noLoState, enhancedTripState, gpsState, isStandby)
        }.distinctUntilChanged()
            .map { modeConfigurator.configure(it) }
            .distinctUntilChanged()
            // Each of the mode's transitions (its start first) goes on as the mode holding that transition alone.
            .transformLatest { mode -> mode.stateTransition.collect { emit(mode.copy(stateTransition = flowOf(it))) } }
            .combine(timedRequests.getLocationFlow()) { configuredMode, request -> configuredMode to request }
            .distinctUntilChanged()
            .map { (configuredMode, request) -> stateConfigurator.resolveState(configuredMode, request) }
            .onEach { currentState = it }
            .distinctUntilChanged()
            .onEach { stateConfigurator.currentState = it }
            .shareIn(recordingScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Written for every resolved state, before deduplication. It is not reset when subscribers
     * leave.
     */
    private var currentState: ConfiguredState? = null

    /**
     * buffer(0) makes each send wait until this collector takes the state.
     */
    override fun observeSession(consumer: String): Flow<ConfiguredState> =
        channelFlow {
            recordingStateFlow.collect { send(it) }
        }.buffer(0)

    override fun getCurrentSession(): ConfiguredState? {
        return currentState
    }
}
