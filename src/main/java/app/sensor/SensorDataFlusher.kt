package app.sensor

import app.di2.DatabaseProvider
import com.dratetec.mobilesdk.drareria.internal.RecordingState
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import kotlinx.coroutines.withContext

internal class SensorDataFlusher(
    private val recordingStateManager: ModelState,
    databaseProvider: DatabaseProvider,
    private val timeProvider: TimeProvider2,
    private val dispatcherProvider: FlowSource,
    private val uploaderScheduler: SessionLifecycle,
    private val tickUploadScheduler: SessionController,
    private val tickFileManager: TickFileManager,
    private val tickFileRotator: IdentifierSource
) : DataFlusher {
    /**
     * Lazy, so the database is fetched only when a flush first needs it.
     */
    private val database: DrareRiaDatabase by lazy { databaseProvider.database }
    /**
     * Snapshot taken at construction. A first execute flushes only if the state has changed since.
     */
    private var recordingState: RecordingState = recordingStateManager.getState()

    private val dataTypeNames = eventDataTypeNames + locationDataTypeNames

    private suspend fun flushData() {
        tickFileRotator.fetchId()
        withContext(dispatcherProvider.getSenaryFlow()) {
            database.clearAllTables()
        }
        tickUploadScheduler.pause()
    }

    override suspend fun execute() {
        withContext(dispatcherProvider.getPrimaryFlow()) {
            val state = recordingStateManager.getState()
            // Flushes only on a state transition, so repeated calls in the same state do nothing.
            if (recordingState != state) {
                // Updated before flushing, so a failed flush is not retried for the same state.
                recordingState = state
                flushData()
            }
        }
    }
}
