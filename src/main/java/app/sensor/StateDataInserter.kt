/*
 * Switches to the quinaryFlow dispatcher, reads the current session from the recording manager,
 * and passes that session's state transition to the sensor hub. Any Throwable from that request is
 * logged verbosely instead of being thrown.
 */
package app.sensor

import kotlinx.coroutines.withContext

class StateDataInserter(
    val recordingManager: RecordingManager,
    private val collectorManager: SensorHub,
    private val dispatcherProvider: DispatcherProvider,
) : SuspendAction {
    override suspend fun run() {
        withContext(dispatcherProvider.quinaryFlow) {
            // With no current session, the block returns early and nothing is requested.
            val state = recordingManager.getCurrentSession() ?: return@withContext
            insertStateData(state)
        }
    }

    internal suspend fun insertStateData(
        state: ConfiguredState,
    ) {
        try {
            collectorManager.requestState(
                state.stateConfigParams.stateTransition,
            )
        } catch (t: Throwable) {
            CompositeLogger.logVerbose(
                javaClass.simpleName,
                "State data insertion failure",
                emptyMap(),
                throwable = t,
            )
        }
    }
}
