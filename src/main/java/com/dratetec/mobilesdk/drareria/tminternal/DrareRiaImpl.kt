/*
 * Builds the process's one SDK component on construction and serves its parts through the facade
 * methods. The constructor works in a fixed order: claim the process-wide guard, register the
 * logger, record metadata, build the ApiComponent, confirm a required class loads, publish the
 * component to three global holders, launch four startup coroutines and set up lazy holders. The
 * receivers read the component through MetadataDecoder.currentSource and skip their calls until it
 * is assigned here. initialize() then runs the component's initializer once per instance.
 */
package com.dratetec.mobilesdk.drareria.tminternal

import android.content.Context
import app.sensor.CompositeLogger
import app.sensor.InitGuard
import app.sensor.MetadataDecoder
import app.sensor.ApiComponent
import app.sensor.SdkComponents
import app.sensor.SensorComponentHolder
import app.sensor.DrareRia
import app.sensor.DrareRiaHolder
import app.sensor.DrareRiaInitializer
import app.sensor.SensorFlowArtifactCheck
import com.dratetec.mobilesdk.drareria.internal.ApiComponentLookup
import com.dratetec.mobilesdk.drareria.internal.ApiConfigProvider
import com.dratetec.mobilesdk.drareria.internal.JalsaVioDetectorInit
import com.dratetec.mobilesdk.drareria.internal.ApiConfigProvider3
import com.dratetec.mobilesdk.drareria.internal.PermissionsManagerInit
import com.dratetec.mobilesdk.drareria.internal.ApiHandlerGetter
import com.dratetec.mobilesdk.drareria.internal.AwaitSettingsLambda
import com.dratetec.mobilesdk.drareria.internal.CrashManagerInit
import com.dratetec.mobilesdk.drareria.internal.DiagnosticsSinkInit
import com.dratetec.mobilesdk.drareria.internal.RecordingManagerInit
import com.dratetec.mobilesdk.drareria.internal.SensorFlowManagerInit
import com.dratetec.mobilesdk.drareria.internal.SensorPlaybackInit
import com.dratetec.mobilesdk.drareria.internal.SensorRecorderInit
import com.dratetec.mobilesdk.drareria.internal.StartupTaskOne
import com.dratetec.mobilesdk.drareria.internal.StartupTaskThree
import com.dratetec.mobilesdk.drareria.internal.StartupTaskTwo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import drareria.CrashPredictionSource
import drareria.DrareRiaIdProvider
import drareria.DiagnosticsSink
import drareria.ErrorMapper
import drareria.PendingFilesSource
import drareria.PlaybackController
import drareria.SensorDataListener
import drareria.DrareRiaConfiguration
import drareria.DrareRiaController
import drareria.DrareRiaEventSource
import drareria.DrareRiaFacade
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.DrareRiaMetadata
import drareria.DrareRiaNotificationConfiguration
import drareria.DrareRiaStatus
import drareria.DrareRiaStorage
import drareria.DrareRiaUriHandler
import drareria.SensorLogger
import drareria.SuspendTask

/**
 * Facade over the one ApiComponent built in init. A second construction throws
 * IllegalStateException while InitGuard.initialized stays true. Accessors build their objects on
 * first use.
 */
class DrareRiaImpl public constructor(
    context: Context,
    httpClient: OkHttpClient,
    idProvider: DrareRiaIdProvider,
    logger: SensorLogger,
    notificationConfiguration: DrareRiaNotificationConfiguration?,
    networkErrorExtractor: ErrorMapper,
    sdkVersions: DrareRiaMetadata,
    sdkConfiguration: DrareRiaEventSource,
) : DrareRiaFacade {
    /**
     * Per-instance guard for initialize(), separate from the process-wide InitGuard checked in
     * init; getAndSet lets only the first caller through even when calls race.
     */
    internal val isAsyncInitialized: AtomicBoolean = AtomicBoolean(false)
    @JvmField
    val apiComponent: SdkComponents

    /**
     * Each holder uses Kotlin's default synchronized lazy, so its init helper runs at most once
     * even across threads; if the helper throws, the exception reaches the caller and the next
     * access retries.
     */
    private val crashManager: Lazy<CrashPredictionSource>
    private val permissionsManager: Lazy<PendingFilesSource>
    private val recordingManager: Lazy<DrareRiaController>
    private val sensorPlayback: Lazy<DrareRiaUriHandler>
    private val sensorRecorder: Lazy<PlaybackController>
    private val filterEngineManager: Lazy<DrareRiaStorage>
    private val sensorFlowManager: Lazy<SuspendTask>
    private val tickFileUploadManager: Lazy<DrareRiaLifecycle>
    private val jalsaVioDetector: Lazy<DrareRiaStatus>
    private val manualStateManager: Lazy<SensorDataListener>
    private val impactManager: Lazy<DrareRiaImpactManager>
    private val externalDiagnosticsSink: Lazy<DiagnosticsSink>

    init {
        // getAndSet reads and sets the flag in one atomic step, so two threads constructing at
        // once cannot both pass.
        check(!InitGuard.initialized.getAndSet(true)) {
            "DrareRia is already initialized."
        }

        CompositeLogger.register(logger)

        // These are recorded on sdkVersions before that object is handed to ApiComponent below.
        sdkVersions.putMetadata("sensor_engine", "7.3.0")
        sdkVersions.putMetadata("pablo", "3.2.4")
        sdkVersions.putMetadata("filter_engine", "1.10.5223")
        sdkVersions.putMetadata("sensorflow_interface", "0.2.1")

        val sdkInitializer = DrareRiaInitializer()

        val component = ApiComponent(
            context,
            httpClient,
            idProvider,
            notificationConfiguration,
            networkErrorExtractor,
            sdkVersions,
            sdkConfiguration,
            sdkInitializer
        )

        // The SensorFlow artifact must be on the classpath.
        try {
            // With initialize set to false, the class is only located and loaded and its static
            // initializers are not run; the lookup uses the class loader that loaded
            // SensorFlowArtifactCheck.
            Class.forName(
                "com.talvario.sdk.sensorflow.SensorFlowImpl",
                false,
                SensorFlowArtifactCheck::class.java.classLoader
            )
        } catch (ex: ClassNotFoundException) {
            // This is thrown before any of the three holders is assigned or any startup task
            // starts, so none of them ever sees this component.
            throw IllegalStateException("Required SensorFlow artifact was not found!")
        }

        SensorComponentHolder._apiComponent = component
        // From here on, the receivers' currentSource?. calls reach this component instead of being
        // skipped.
        MetadataDecoder.currentSource = component
        DrareRiaHolder.instance = component

        // Each task runs in its own GlobalScope coroutine that is not tied to this object's life;
        // the four run concurrently in no set order, and the constructor returns without waiting.
        // They take component directly, so they do not depend on apiComponent being assigned yet.
        GlobalScope.apply {
            launch { StartupTaskOne(component).invoke() }
            launch { AwaitSettingsLambda(component).invoke() }
            launch { StartupTaskTwo(component).invoke() }
            launch { StartupTaskThree(component).invoke() }
        }

        apiComponent = component

        // Each lambda runs only on first access, after construction, and its init helper is given
        // the finished facade; the cast throws ClassCastException if the helper returns another
        // type.
        crashManager = lazy {
            CrashManagerInit(this)() as CrashPredictionSource
        }

        permissionsManager = lazy {
            PermissionsManagerInit(this)() as PendingFilesSource
        }

        recordingManager = lazy {
            RecordingManagerInit(this)() as DrareRiaController
        }

        sensorPlayback = lazy {
            SensorPlaybackInit(this)() as DrareRiaUriHandler
        }

        sensorRecorder = lazy {
            SensorRecorderInit(this)() as PlaybackController
        }

        filterEngineManager = lazy {
            ApiConfigProvider(this)() as DrareRiaStorage
        }

        sensorFlowManager = lazy {
            SensorFlowManagerInit(this)() as SuspendTask
        }

        tickFileUploadManager = lazy {
            ApiHandlerGetter(this)() as DrareRiaLifecycle
        }

        // No cast is needed here, because the helper's result already has a type assignable to
        // DrareRiaStatus.
        jalsaVioDetector = lazy {
            JalsaVioDetectorInit(this)()
        }

        manualStateManager = lazy {
            ApiConfigProvider3(this)() as SensorDataListener
        }

        impactManager = lazy {
            ApiComponentLookup(this)() as DrareRiaImpactManager
        }

        externalDiagnosticsSink = lazy {
            DiagnosticsSinkInit(this)() as DiagnosticsSink
        }
    }

    /**
     * The flag is set before the initializer runs, so any second call throws, including one made
     * after a first call failed.
     */
    override suspend fun initialize(config: DrareRiaConfiguration) {
        check(!isAsyncInitialized.getAndSet(true)) {
            "DrareRia is already async initialized."
        }

        apiComponent.initializer.initialize(apiComponent, config)
    }

    /**
     * Like each getter below, the first call builds the object through its lazy holder, and later
     * calls return that same object.
     */
    override fun getPendingFiles(): PendingFilesSource {
        return permissionsManager.value
    }

    override fun getController(): DrareRiaController {
        return recordingManager.value
    }

    override fun getStorage(): DrareRiaStorage {
        return filterEngineManager.value
    }

    override fun getLifecycle(): DrareRiaLifecycle {
        return tickFileUploadManager.value
    }

    override fun getPlayback(): PlaybackController {
        return sensorRecorder.value
    }

    override fun getUploadListener(): SensorDataListener {
        return manualStateManager.value
    }

    override fun getUri(): DrareRiaUriHandler {
        return sensorPlayback.value
    }

    override fun getStatus(): DrareRiaStatus {
        return jalsaVioDetector.value
    }

    override fun getSession(): DrareRiaImpactManager {
        return impactManager.value
    }

    override fun getDiagnostics(): DiagnosticsSink {
        return externalDiagnosticsSink.value
    }

    override fun getCrashPredictor(): SuspendTask {
        return sensorFlowManager.value
    }

    /**
     * This is not lazy: every call casts the component's dispatcher to DrareRia, throwing
     * ClassCastException if it is another type, and forwards enabled to setCrashPrediction.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        (apiComponent.dispatcher as DrareRia).setCrashPrediction(enabled)
    }

    override fun getCollector(): CrashPredictionSource {
        return crashManager.value
    }
}
