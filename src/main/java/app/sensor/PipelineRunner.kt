package app.sensor

import com.dratetec.mobilesdk.drareria.internal.PipelineRunBlock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class PipelineRunner(
    val recordingManager: RecordingManager,
    val collectorManager: SensorHub,
    val processorManager: ProcessorConfigBinder,
    val dispatcherProvider: DispatcherProvider,
    val engineConfiguration: EngineConfiguration,
    val collectorSetReporter: SensorCollectionObserver
) : PipelineExecutor {

    /**
     * Suspends until the recording manager has a session state to configure the collectors from,
     * then reports them configurable (assumed: written from the controller's log text).
     */
    suspend fun awaitReadiness(): Boolean {
        recordingManager.observeSession("PipelineRunner").first()
        return true
    }

    override suspend fun runPipeline(config: RecordingConfiguration) {
        try {
            withContext(dispatcherProvider.primaryFlow, PipelineRunBlock(this, config))
        } catch (cause: Throwable) {
            // Cancellation is how a run normally ends, so it is swallowed without logging. Any
            // other failure is logged and also swallowed, so runPipeline never throws.
            if (cause !is CancellationException) {
                SdkLogger.error(
                    javaClass.simpleName,
                    "Pipeline run failure",
                    emptyMap(),
                    cause
                )
            }
        }
    }
}
