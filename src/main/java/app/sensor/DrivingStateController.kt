/*
 * Turns session states into upload scheduling. start collects recordingManager's session flow on
 * dispatcherProvider.primaryFlow and passes each ConfiguredState to handleStateChange, so start
 * keeps suspending while that flow runs. Each state's uploaderSchedulerTrigger decides what
 * happens: either the uploader and tick schedulers are stopped, or, after driveEndDelay, they are
 * resumed and the heartbeat scheduler is started.
 */
package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class DrivingStateController(
    private val recordingManager: DrareRiaStore,
    private val uploaderScheduler: SessionLifecycle,
    private val heartbeatUploadScheduler: SensorLifecycle4,
    private val tickUploadScheduler: SessionController,
    private val dispatcherProvider: FlowSource,
    private val tickFileRotator: IdentifierSource
) : Startable3 {
    companion object {
        private val driveEndDelay = 5.seconds
    }

    override suspend fun start() {
        withContext(dispatcherProvider.primaryFlow) {
            recordingManager.observeSession("DrivingStateController").collect { handleStateChange(it) }
        }
    }

    /**
     * Only ordinals 0 and 1 act, and any other value does nothing. A throw is logged rather than
     * rethrown, so collection in start goes on, but the rest of that branch is skipped.
     */
    internal suspend fun handleStateChange(state: ConfiguredState) {
        var activate = state.stateConfigParams.stateTransition

        try {
            when (activate.uploaderSchedulerTrigger.ordinal) {
                0 -> {
                    uploaderScheduler.stop()
                    tickUploadScheduler.stop()
                }

                1 -> {
                    delay(driveEndDelay)
                    CompositeLogger.logWarning(this::class.java.simpleName, "Upload at drive end", emptyMap(), null)
                    tickFileRotator.fetchId()
                    uploaderScheduler.resume()
                    heartbeatUploadScheduler.start()
                    tickUploadScheduler.resume()
                }
            }
        } catch (e: Throwable) {
            CompositeLogger.logError(this::class.java.simpleName, "Driving state controller failure", emptyMap(), e)
        }
    }
}
