/*
 * Gathers the drareria components behind one interface. A suspend initialize call takes a
 * DrareRiaConfiguration, and setEnabled switches the whole thing on or off. Plain getters hand out
 * the controller, storage, lifecycle, playback, status, session, diagnostics and other parts.
 */
package drareria

interface DrareRiaFacade {
    fun getCollector(): CrashPredictionSource
    suspend fun setEnabled(enabled: Boolean)
    suspend fun initialize(configuration: DrareRiaConfiguration)
    fun getPendingFiles(): PendingFilesSource
    fun getController(): DrareRiaController
    fun getStorage(): DrareRiaStorage
    fun getLifecycle(): DrareRiaLifecycle
    fun getPlayback(): PlaybackController
    fun getUploadListener(): SensorDataListener
    fun getUri(): DrareRiaUriHandler
    fun getStatus(): DrareRiaStatus
    fun getSession(): DrareRiaImpactManager
    fun getDiagnostics(): DiagnosticsSink
    fun getCrashPredictor(): SuspendTask
}
