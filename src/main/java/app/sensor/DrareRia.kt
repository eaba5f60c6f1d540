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

/**
 * Getters hand back the injected instances at once, while the start calls first wait for
 * initialization and then forward to the initialized facade.
 */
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
     * Suspends until the initializer finishes, so starting can never run before setup completes.
     */
    override suspend fun startAll() = initialize().startAll()

    override suspend fun start(collecting: Boolean) = initialize().start(collecting)

    /**
     * This getter and those below return the constructor instance without waiting for
     * initialization.
     */
    override fun getPermissionsManager(): PendingFilesSource = permissionsManager

    override fun getRecordingManager(): DrareRiaController = recordingManager

    override fun getFilterEngineManager(): DrareRiaStorage = filterEngineManager

    override fun getTickFileUploadManager(): DrareRiaLifecycle = tickFileUploadManager

    override fun getSensorRecorder(): PlaybackController = sensorRecorder

    override fun getManualStateManager(): SensorDataListener = manualStateManager

    override fun getSensorPlayback(): DrareRiaUriHandler = sensorPlayback

    override fun getJalsaVioDetector(): DrareRiaStatus = jalsaVioDetector

    override fun getImpactManager(): DrareRiaImpactManager = impactManager

    override fun getExternalDiagnosticsSink(): DiagnosticsSink = externalDiagnosticsSink

    override fun getSensorFlowManager(): SuspendTask = sensorFlowManager

    /** Waits for the SDK to be initialized and returns its facade. */
    override suspend fun initialize(): SdkFacade =
        initializer.awaitInitialized().sdkFacade

    override fun getCrashManager(): CrashPredictionSource = crashManager
}
