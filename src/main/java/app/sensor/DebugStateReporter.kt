package app.sensor

class DebugStateReporter(
    val recordingManager: RecordingManager,
    val debugInfoPublisher: StateLogger
) : SuspendAction7 {
    override suspend fun execute() {
        // Suspends until the session flow completes; each value goes to SensorEmitDispatcher with
        // index 2.
        recordingManager.observeSession("DebugStateReporter").collect(SensorEmitDispatcher(2, this))
    }
}
