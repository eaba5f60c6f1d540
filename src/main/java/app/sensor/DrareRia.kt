/*
 * Exposes the SDK's public facade. The two suspending operations wait for initialization and then
 * forward to the facade that initialization produced. Every accessor returns a component passed
 * into the constructor straight away, without waiting.
 */
package app.sensor

import drareria.CrashPredictionSource
import drareria.DiagnosticsSink
import drareria.DrareRiaStatus
import drareria.DrareRiaStorage
import drareria.PendingFilesSource
import drareria.PlaybackController
import drareria.DrareRiaController
import drareria.SensorDataListener
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.DrareRiaUriHandler
import drareria.SuspendTask

class DrareRia(
    private val crashManager: CrashPredictionSource,
    val permissionsManager: PendingFilesSource,
    private val recordingManager: DrareRiaController,
    private val sensorPlayback: DrareRiaUriHandler,
    private val sensorRecorder: PlaybackController,
    val filterEngineManager: DrareRiaStorage,
    private val sensorFlowManager: SuspendTask,
    val tickFileUploadManager: DrareRiaLifecycle,
    val jalsaVioDetector: DrareRiaStatus,
    val manualStateManager: SensorDataListener,
    private val impactManager: DrareRiaImpactManager,
    private val externalDiagnosticsSink: DiagnosticsSink,
    private val initializer: Initializer,
) : SdkFacade {

    /**
     * Suspends in awaitFacade until the initializer reports completion, then delegates to the
     * facade it produced.
     */
    override suspend fun initialize() = awaitFacade().initialize()

    /**
     * Takes the same path as initialize, so the flag is applied only on the initialized facade.
     */
    override suspend fun setCrashPrediction(enabled: Boolean) = awaitFacade().setCrashPrediction(enabled)

    /**
     * Accessors like this one return the constructor's objects directly, so they work before
     * initialization finishes and give the same instance on each call.
     */
    override fun pendingFilesSource(): PendingFilesSource = permissionsManager

    override fun drareRiaController(): DrareRiaController = recordingManager

    override fun drareRiaStorage(): DrareRiaStorage = filterEngineManager

    override fun drareRiaLifecycle(): DrareRiaLifecycle = tickFileUploadManager

    override fun playbackController(): PlaybackController = sensorRecorder

    override fun sensorDataListener(): SensorDataListener = manualStateManager

    override fun uriHandler(): DrareRiaUriHandler = sensorPlayback

    override fun drareRiaStatus(): DrareRiaStatus = jalsaVioDetector

    override fun impactManager(): DrareRiaImpactManager = impactManager

    override fun diagnosticsSink(): DiagnosticsSink = externalDiagnosticsSink

    override fun suspendTask(): SuspendTask = sensorFlowManager

    /** Waits for the SDK to be initialized and returns its facade. */
    suspend fun awaitFacade(): SdkFacade =
        initializer.awaitInitialized().sdkFacade

    /**
     * Returns the crash prediction source held here, not one taken from the awaited facade.
     */
    override fun crashPredictionSource(): CrashPredictionSource = crashManager
}
