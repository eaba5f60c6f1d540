package app.sensor

import kotlin.properties.Delegates
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import drareria.DrareRiaEventSource

/**
 * Wraps an SdkFacade and forwards every getter and initialize() to it. While enabled, it keeps the
 * recording configuration the delegate was last enabled with.
 */
class DrareRiaController2 (
    private val delegate: SdkFacade,
    private val highSamplingRateAvailabilityChecker: Enablement,
    private val currentConfigPublisher: ChangeListener,
    private val initConfiguration: EngineConfiguration,
    private val sensorFlowWrapper: SensorDataSink,
    val sdkConfiguration: DrareRiaEventSource,
): SdkFacade {
    /**
     * Serializes setEnabled and applyConfigChange so a restart cannot interleave with an enable or
     * disable. Mutex is not reentrant, so code run under it must not call either method again.
     */
    private val mutex = Mutex()
    /**
     * Null whenever the engine is disabled. It holds the configuration built at the last enable or
     * restart.
     */
    private var currentConfig: RecordingConfiguration? by Delegates.observable<RecordingConfiguration?>(null) { _, _, config ->
        // Every assignment is published to the current-configuration listener.
        currentConfigPublisher.onChange(config)
    }
    private var enabled: Boolean = false

    /**
     * While the engine is enabled, builds a new configuration and, if it differs from `this.currentConfig`,
     * restarts the engine (disables and reenables it) with the new configuration.
     */
    suspend fun applyConfigChange() {
        mutex.withLock {
            // While disabled there is nothing to restart; the next setEnabled(true) builds a fresh
            // configuration anyway.
            if (!enabled) return
            val oldConfig = currentConfig
            val newConfig = buildConfiguration()

            // Equal configurations skip the restart.
            if (newConfig == oldConfig) return

            CompositeLogger.logWarning(this.javaClass.simpleName, "Restarting engine to apply new config", emptyMap(), null)
            // currentConfig is replaced only while the delegate is disabled, then the delegate is
            // re-enabled.
            delegate.setCrashPrediction(false)
            currentConfig = newConfig
            delegate.setCrashPrediction(true)
        }
    }
    /**
     * Create RecordingConfiguration object using the most recent values of `this.sdkConfiguration.events()`, `highSamplingRateAvailabilityChecker` and `sensorFlowWrapper.isRecording()`.
    */
    private suspend fun buildConfiguration(): RecordingConfiguration {
        // Takes one value from the event source, suspending until it emits; a null emission
        // becomes an empty map.
        val currentSdkConfig = sdkConfiguration.events.first() ?: emptyMap()
        val isRecording = sensorFlowWrapper.isRecording()
        val hasHighSampling = highSamplingRateAvailabilityChecker.isEnabled
        return RecordingConfigurationFactory.createConfig(
            initConfiguration,
            currentSdkConfig,
            isRecording,
            hasHighSampling
        )
    }
    override fun crashPredictionSource() = delegate.crashPredictionSource()

    override fun drareRiaController() = delegate.drareRiaController()

    override fun drareRiaStorage() = delegate.drareRiaStorage()

    override fun drareRiaLifecycle() = delegate.drareRiaLifecycle()

    override fun playbackController() = delegate.playbackController()

    override fun sensorDataListener() = delegate.sensorDataListener()

    override fun uriHandler() = delegate.uriHandler()

    override fun drareRiaStatus() = delegate.drareRiaStatus()

    override fun impactManager() = delegate.impactManager()

    override fun diagnosticsSink() = delegate.diagnosticsSink()

    override fun suspendTask() = delegate.suspendTask()

    override fun pendingFilesSource() = delegate.pendingFilesSource()
    override suspend fun initialize() {
        return coroutineScope {
            delegate.initialize()
        }
    }


    override suspend fun setCrashPrediction(enable: Boolean) {
        mutex.withLock {
            CompositeLogger.logError(this.javaClass.simpleName, "enableDrareRia", mapOf("value" to enable.toString()), null)
            enabled = enable

            // Built on enable and cleared on disable, so applyConfigChange compares against what
            // the engine last started with.
            currentConfig = if (enable) {
                buildConfiguration()
            } else {
                null
            }

            delegate.setCrashPrediction(enabled)
        }
    }
}
