/*
 * Declares the SDK's entry point: a suspending initialize, accessors that each return one of the
 * SDK's interfaces, and a suspending switch for crash prediction.
 */
package app.sensor

import drareria.CrashPredictionSource
import drareria.PendingFilesSource
import drareria.SensorDataListener
import drareria.DrareRiaController
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.DrareRiaStatus
import drareria.DrareRiaStorage
import drareria.DrareRiaUriHandler
import drareria.PlaybackController
import drareria.DiagnosticsSink
import drareria.SuspendTask

/**
 * Provides access to the various public interfaces of the SDK.
 */
interface SdkFacade {
    /**
     * Initialize the SDK.
     */
    suspend fun initialize()
    fun crashPredictionSource(): CrashPredictionSource
    /**
     * Unlike the accessors, this is a suspending setter that takes a flag, so it must be called
     * from a coroutine.
     */
    suspend fun setCrashPrediction(enabled: Boolean)
    fun pendingFilesSource(): PendingFilesSource
    fun drareRiaController(): DrareRiaController
    fun drareRiaStorage(): DrareRiaStorage
    fun drareRiaLifecycle(): DrareRiaLifecycle
    fun playbackController(): PlaybackController
    fun sensorDataListener(): SensorDataListener
    fun uriHandler(): DrareRiaUriHandler
    fun drareRiaStatus(): DrareRiaStatus
    fun impactManager(): DrareRiaImpactManager
    fun diagnosticsSink(): DiagnosticsSink
    fun suspendTask(): SuspendTask
}
