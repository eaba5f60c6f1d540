/*
 * Acts as the SDK facade: it hands out the injected components and drives startup and the
 * enable/disable switch. initialize() runs runBackgroundSetup, which launches four parallel
 * branches: status logging with playback of pending recordings, startup of capture, purge, upload
 * and shutdown tasks followed by readiness checks, diagnostics routing, and sensor flow
 * configuration. It returns only when all of them finish. setCrashPrediction() calls
 * setDrareRiaEnabled, which applies a freshly built engine configuration under stateMutex and then
 * starts or tears down sensorJob. sensorJob is the only mutable state, and every enable or disable
 * goes through the lock.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import drareria.CrashPredictionSource
import drareria.PendingFilesSource
import drareria.PlaybackController
import drareria.SensorDataListener
import drareria.DrareRiaEventSource
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.DrareRiaStatus
import drareria.DiagnosticsSink
import drareria.DrareRiaStorage
import drareria.DrareRiaUriHandler
import drareria.SuspendTask

internal class DrareRiaController(
    private val currentConfigProvider: ConfigProvider2,
    private val filterEngineInterface: TickEngine,
    val crashManager: CrashPredictionSource,
    val permissionsManager: PendingFilesSource,
    val recordingManager: drareria.DrareRiaController,
    val sensorPlayback: DrareRiaUriHandler,
    val sensorRecorder: PlaybackController,
    val filterEngineManager: DrareRiaStorage,
    val sensorFlowManager: SuspendTask,
    val tickFileUploadManager: DrareRiaLifecycle,
    val jalsaVioDetector: DrareRiaStatus,
    val manualStateManager: SensorDataListener,
    val impactManager: DrareRiaImpactManager,
    val externalDiagnosticsSink: SerializedSinkRouter,
    val logoutDataReset: LogoutDataReset,
    private val tickPurgeScheduler: TickPurgeScheduler,
    private val sdkConfiguration: DrareRiaEventSource,
    private val filterEngineConfigurator: ConfigFactory,
    private val internalRecordingManager: DrareRiaStore,
    private val shutdownActions: PollingTask,
    val pipelineAssembly: PipelineRunner,
    private val manualStateChanger: ManualStateChanger,
    private val sensorFlowConfigApplier: Starter,
    private val collectorSetReporter: SensorCollectionObserver,
    val modelDownloadScheduler: Stoppable,
    private val scope: CoroutineScope,
    val sensorPlaybackRunner: Task,
    private val drivingState: StatefulSource,
    private val dozeModeLogger: SuspendFlusher,
    val googlePlayServicesStateLogger: Refreshable,
    private val sensorFlowDataSink: SensorFlowSink2
) : SdkFacade {

    // SdkFacade's members, read from the constructor's properties and the two methods below.
    override fun crashPredictionSource(): CrashPredictionSource = crashManager
    override fun pendingFilesSource(): PendingFilesSource = permissionsManager
    override fun drareRiaController(): drareria.DrareRiaController = recordingManager
    override fun uriHandler(): DrareRiaUriHandler = sensorPlayback
    override fun playbackController(): PlaybackController = sensorRecorder
    override fun drareRiaStorage(): DrareRiaStorage = filterEngineManager
    override fun suspendTask(): SuspendTask = sensorFlowManager
    override fun drareRiaLifecycle(): DrareRiaLifecycle = tickFileUploadManager
    override fun drareRiaStatus(): DrareRiaStatus = jalsaVioDetector
    override fun sensorDataListener(): SensorDataListener = manualStateManager
    override fun impactManager(): DrareRiaImpactManager = impactManager
    override fun diagnosticsSink(): DiagnosticsSink = externalDiagnosticsSink

    override suspend fun initialize() = runBackgroundSetup()

    override suspend fun setCrashPrediction(enabled: Boolean) = setDrareRiaEnabled(enabled)

    // Handle to the recording pipeline started on enable; null means no pipeline is running. It is
    // read and written only inside stateMutex.
    private var sensorJob: Job? = null
    // Serializes setDrareRiaEnabled so the check-then-launch on enable and the cancel-then-clear
    // on disable never interleave.
    private val stateMutex = Mutex()

    suspend fun runBackgroundSetup() {
        // coroutineScope waits for all four children, and a failure in one child cancels its
        // siblings and is rethrown from this call.
        coroutineScope {
            launch {
                googlePlayServicesStateLogger.refresh()

                permissionsManager.flush()
                // Both outcomes go through logError. The empty case records true as its value. The
                // non-empty case reads pendingFiles a second time and attaches an
                // IllegalArgumentException to the message.
                when (permissionsManager.pendingFiles.first().isEmpty()) {
                    true -> Logger2.logError("Sensor Engine Status",
                        "All Permissions granted",
                        mapOf("value" to true.toString())
                    )

                    false -> {
                        val missingPermissions = permissionsManager.pendingFiles.first()
                        Logger2.logError("Sensor Engine Status",
                            "One or More permissions are missing: $missingPermissions",
                            emptyMap(),
                            IllegalArgumentException("Permission missing")
                        )
                    }
                }

                // Launched in the class scope rather than this coroutineScope, so setup does not
                // wait for the doze flush, and a failure there does not cancel the other branches.
                scope.launch { dozeModeLogger.flush() }

                val pendingFiles = sensorRecorder.getPendingRecordingUris()
                Logger2.logWarning("Sensor Engine Status",
                    "Found pending files",
                    mapOf("value" to pendingFiles.size.toString())
                )
                sensorPlaybackRunner.execute()
            }

            launch {
                // Inner scope: the four start tasks run in parallel, and all of them must finish
                // before the collector report and the readiness waits below.
                coroutineScope {
                    launch {
                        // Within this child, the logout reset refresh runs only after
                        // startCaptureJobs returns.
                        filterEngineInterface.startCaptureJobs()
                        logoutDataReset.refresh()
                    }
                    launch {
                        tickPurgeScheduler.schedule()
                    }
                    launch {
                        tickFileUploadManager.start()
                    }
                    launch {
                        shutdownActions.run()
                    }
                }

                collectorSetReporter.flush()
                // Both readiness results are only logged; a false value does not stop or fail
                // setup.
                val isConfigured = pipelineAssembly.awaitReadiness()
                Logger2.logWarning("Sensor Engine Status",
                    "Check if all components are configured",
                    mapOf("value" to isConfigured.toString())
                )

                val isEventEmitterReady = manualStateManager.awaitReadiness()
                Logger2.logWarning("Sensor Engine Status",
                    "Event Emitter Ready",
                    mapOf("value" to isEventEmitterReady.toString())
                )
            }

            // Runs strictly in order: the model download scheduler is stopped and awaited, then
            // diagnostics are routed to the Tick target, then the driving state is refreshed.
            launch {
                modelDownloadScheduler.stopAndAwait()
                externalDiagnosticsSink.consume(ExternalDiagnosticTarget.Tick)
                drivingState.refresh()
            }

            // This is the same pair of calls as the second child of sensorJob, so the sensor flow
            // configuration is applied once at setup and again on each enable that starts a job.
            launch {
                sensorFlowConfigApplier.start()
                sensorFlowDataSink.flush()
            }
        }
    }

    // Builds the engine configuration outside the lock, then reapplies it and the Tick diagnostics
    // routing under the lock on every call, enabled or not. Enabling starts sensorJob only if none
    // exists and reschedules the purge each time. Disabling cancels the purge and waits for
    // sensorJob before clearing it. For example, enable, enable, disable starts one job, schedules
    // the purge twice, then stops both.
    suspend fun setDrareRiaEnabled(enabled: Boolean) {
        val config =  currentConfigProvider.config
        // first() suspends until sdkConfiguration emits, so the call can wait here before it takes
        // the lock.
        val sdkEventsConfig = sdkConfiguration.events.first()
        val createdConfig =  filterEngineConfigurator.create(config, sdkEventsConfig, false)
        stateMutex.withLock {
            Logger2.logWarning(this::class.java.simpleName, "enableDrareRia called", mapOf("value" to enabled.toString()), null)
            with(MetadataDecoder) { filterEngineInterface.applyConfigParams(createdConfig) }
            externalDiagnosticsSink.consume(ExternalDiagnosticTarget.Tick)
            if (enabled) {
                if (sensorJob == null) {
                    // isAaos is nullable: only true selects DefaultSourceHolder.instance, while
                    // false or null selects DefaultScheduler.INSTANCE.
                    val mode = if (config.isAaos == true) DefaultSourceHolder.instance else DefaultScheduler.INSTANCE
                    internalRecordingManager.registerListener(mode)
                    // Launched in the class scope, so the job outlives this call and keeps running
                    // until a later disable cancels it.
                    sensorJob = scope.launch {
                        // The children share one scope, so a failure in any of them cancels the
                        // others and ends sensorJob.
                        coroutineScope {
                            launch {
                                // The nested launch lets manualStateChanger.execute below start
                                // without waiting for the recording-mode collection to end.
                                launch {
                                    recordingManager.recordingModeFlow.collect { recordingMode ->
                                            Logger2.logWarning(this::class.java.simpleName,
                                                "Recording Mode Handler Called",
                                                extra = mapOf("value" to recordingMode.toString())
                                            )
                                            // TRIGGER_DRIVING starts recording and TRIGGER_STOPPED
                                            // closes the recorder. The logged value is the
                                            // captured enabled flag, which is always true inside
                                            // this branch.
                                            when(recordingMode) {
                                                RecordingMode.TRIGGER_DRIVING -> {
                                                    Logger2.logWarning(this::class.java.simpleName,
                                                        "Start Recording Called",
                                                        extra = mapOf("value" to enabled.toString())
                                                    )
                                                    sensorRecorder.startRecording()
                                                }
                                                RecordingMode.TRIGGER_STOPPED -> {
                                                    Logger2.logWarning(this::class.java.simpleName,
                                                        "Stop Recording Called",
                                                        extra = mapOf("value" to enabled.toString())
                                                    )
                                                    sensorRecorder.close()
                                                }
                                            }

                                    }
                                }

                                manualStateChanger.execute()
                            }

                            launch {
                                sensorFlowConfigApplier.start()
                                sensorFlowDataSink.flush()
                            }
                            // The collectors' pipeline, which nothing else starts (joined: runPipeline had no caller).
                            launch { pipelineAssembly.runPipeline(config) }
                        }
                    }
                }

                // Runs on every enable call, including when sensorJob already exists.
                tickPurgeScheduler.schedule()
            } else {
                tickPurgeScheduler.cancel()
                // cancelAndJoin waits for the collection and the other children to stop before
                // sensorJob is cleared. Because the mutex is held, a following enable cannot start
                // a second job while the old one still runs.
                sensorJob?.cancelAndJoin()
                sensorJob = null
            }
        }
    }
}
