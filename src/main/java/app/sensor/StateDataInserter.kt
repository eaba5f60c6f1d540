package app.sensor

import kotlinx.coroutines.withContext

class StateDataInserter(
    val recordingManager: RecordingManager,
    private val collectorManager: SensorHub,
    private val dispatcherProvider: DispatcherProvider,
) : SuspendAction {
    override suspend fun run() {
        // All engine access runs on the provided dispatcher, not the caller's.
        withContext(dispatcherProvider.dispatcher) {
            recordingManager.tryInEngine { syncEngine, _ ->
                val state = syncEngine.state() ?: return@tryInEngine
                insertStateData(state)
            }
        }
    }

    private suspend fun insertStateData(
        state: MovementStateMachine,
    ) {
        // A failing request is logged at verbose level and not rethrown, so run still completes.
        try {
            collectorManager.requestState(
                state.snapshotDescription.state,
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
