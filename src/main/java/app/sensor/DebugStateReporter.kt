package app.sensor

class DebugStateReporter(
    val recordingManager: RecordingManager,
    val debugInfoPublisher: StateLogger
) : ContextFlowCollector {
    override suspend fun execute() {
        // Suspends until the session flow completes; each value goes to IndexedCollector with
        // index 2.
        recordingManager.observeSession("DebugStateReporter").collect(IndexedCollector(2, this))
    }
}
