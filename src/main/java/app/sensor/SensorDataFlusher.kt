/*
 * Wipes stored data when the recording state changes. execute compares the manager's current state
 * with the last state it saw. On a change it fetches an id from the rotator, clears every database
 * table on the senary dispatcher, and then pauses the tick upload scheduler.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.RecordingState
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlinx.coroutines.withContext

class SensorDataFlusher(
    val recordingStateManager: ModelState,
    databaseProvider: Provider<*>,
    private val timeProvider: TimeProvider,
    val dispatcherProvider: FlowSource,
    val uploaderScheduler: SessionLifecycle,
    val tickUploadScheduler: SessionController,
    private val tickFileManager: TickFileManager,
    val tickFileRotator: IdentifierSource
) : DataFlusher {
    /**
     * The database is resolved from the provider only on the first flush.
     */
    private val database: DrareRiaDatabase by lazy { databaseProvider.database }
    /**
     * This is seeded at construction, so the first execute flushes only if the state has changed
     * since this object was created.
     */
    private var recordingState: RecordingState? = recordingStateManager.state

    private val dataTypeNames = SENSOR_DATA_TYPE_NAMES + LOCATION_DATA_TYPE_NAMES

    private suspend fun flushData() {
        tickFileRotator.fetchId()
        withContext(dispatcherProvider.senaryFlow) {
            database.clearAllTables()
        }
        tickUploadScheduler.pause()
    }

    override suspend fun execute() {
        withContext(dispatcherProvider.primaryFlow) {
            val state = recordingStateManager.state
            // Both sides may be null. Going from null to a non-null state, or back, counts as a
            // change and triggers a flush.
            if (recordingState != state) {
                recordingState = state
                flushData()
            }
        }
    }
}
