package app.sensor

import drareria.CrashPredictionSource
import drareria.DiagnosticsSink
import drareria.FilterEngineController
import drareria.JalsaVioDetector
import drareria.PermissionsSource
import drareria.PlaybackController
import drareria.RecordingController
import drareria.SensorDataListener
import drareria.DrareRiaImpactManager
import drareria.SensorFlowController
import drareria.SensorPlayback
import drareria.TickFileUploader

/**
 * Getters hand back the injected instances at once, while the start calls first wait for
 * initialization and then forward to the initialized facade.
 */
class DrareRia(
    private val crashManager: CrashManager,
    val permissionsManager: PermissionsManager,
    private val recordingManager: RecordingManager,
    private val sensorPlayback: SensorPlayback,
    private val sensorRecorder: PlaybackController,
    val filterEngineManager: FilterEngineManager,
    private val sensorFlowManager: SensorFlowManager,
    val tickFileUploadManager: TickFileUploadManager,
    val jalsaVioDetector: JalsaVioDetector,
    val manualStateManager: SensorDataListener,
    private val impactManager: ImpactManager,
    private val externalDiagnosticsSink: ExternalDiagnosticsSink,
    private val initializer: SdkInitializer,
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
    override fun getPermissionsManager(): PermissionsSource = permissionsManager

    override fun getRecordingManager(): RecordingController = recordingManager

    override fun getFilterEngineManager(): FilterEngineController = filterEngineManager

    override fun getTickFileUploadManager(): TickFileUploader = tickFileUploadManager

    override fun getSensorRecorder(): PlaybackController = sensorRecorder

    override fun getManualStateManager(): SensorDataListener = manualStateManager

    override fun getSensorPlayback(): SensorPlayback = sensorPlayback

    override fun getJalsaVioDetector(): JalsaVioDetector = jalsaVioDetector

    override fun getImpactManager(): DrareRiaImpactManager = impactManager

    override fun getExternalDiagnosticsSink(): DiagnosticsSink = externalDiagnosticsSink

    override fun getSensorFlowManager(): SensorFlowController = sensorFlowManager

    /** Waits for the SDK to be initialized and returns its facade. */
    override suspend fun initialize(): SdkFacade =
        initializer.awaitInitialized().facade()

    override fun getCrashManager(): CrashPredictionSource = crashManager
}
