/*
 * Turns heartbeat triggers into stored heartbeats and then starts the upload scheduler. awaitStop
 * collects the trigger flow on the quinaryFlow dispatcher and passes each trigger through
 * processHeartbeat. That method builds the heartbeat from the trigger reason and the current
 * session's stateName, inserts it on the tertiaryFlow dispatcher, then calls start on the
 * scheduler. The enabled flag is only stored and returned here.
 */
package app.sensor

import app.database.DatabaseProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class HeartbeatManager(
    val heartbeatTriggerSource: HeartbeatTriggerSource,
    private val dispatcherProvider: DispatcherProvider,
    private val recordingManager: RecordingManager,
    private val heartbeatUploadScheduler: SensorLifecycle4,
    private val heartbeatDataProvider: HeartbeatFactory,
    val databaseGetter: DatabaseProvider
) : RecordingToggle {

    /**
     * The database is fetched on the first insert, not at construction, and the same instance is
     * reused for every later heartbeat.
     */
    val heartbeatLazy = lazy { databaseGetter.getDatabase() }
    private var enabled: Boolean = true

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Suspends until the trigger flow completes or the caller is cancelled. Triggers are handled
     * one at a time and in order, because collect waits for each processHeartbeat before taking
     * the next.
     */
    override suspend fun awaitStop() {
        withContext(dispatcherProvider.quinaryFlow) {
            heartbeatTriggerSource.observeState().collect { trigger ->
                processHeartbeat(this@HeartbeatManager, trigger)
            }
        }
    }

    companion object {
        /**
         * Creates and stores a heartbeat for [trigger], then hands it to the upload scheduler.
         */
        suspend fun processHeartbeat(heartbeatManager: HeartbeatManager, trigger: HeartbeatTrigger) {
            heartbeatManager.createAndStoreHeartbeat(trigger)
            // Runs even when the store failed, because createAndStoreHeartbeat logs and swallows
            // those errors.
            heartbeatManager.heartbeatUploadScheduler.start()
        }
    }

    suspend fun createAndStoreHeartbeat(trigger: HeartbeatTrigger) {
        // Failures other than cancellation are logged and swallowed, so one bad heartbeat does
        // not end the trigger collection.
        runCatching {
            // The state name is null when no session is current.
            val heartbeatData: HeartbeatData = heartbeatDataProvider.createHeartbeat(
                trigger.reason,
                null,
                recordingManager.getCurrentSession()?.stateName
            )
            withContext(dispatcherProvider.tertiaryFlow) {
                heartbeatLazy.value.insertHeartbeat(heartbeatData)
            }
        }.apply {
            onFailure { e ->
                if (e is CancellationException) throw e
                CompositeLogger.logError(
                    this@HeartbeatManager::class.java.simpleName,
                    "Error in create/store heartbeat.",
                    emptyMap(),
                    e
                )
            }
        }
    }
}
