/*
 * Uploads stored sensor batches in chunks. flush takes a non-blocking lock, builds an
 * UploadSession from the session provider and reads chunk sizes from the first configuration
 * event. It then walks four table groups in order, sending each non-empty batch list through
 * uploadChunk, which builds, encodes and uploads one chunk. The mutex is the only shared state and
 * lets one flush per instance run at a time.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunk
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadChunkSizeConfiguration
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadResult
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadSession
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import drareria.DrareRiaEventSource

class SensorDataUploader(
    private val uploaderDatabaseAccessor: DataBatchUploader,
    private val uploadChunkAssembler: ChunkBuilder,
    private val uploaderPacker: ChunkEncoder,
    private val uploadExecutor: PayloadUploader,
    private val sessionProvider: ActivitySource,
    private val sdkConfiguration: DrareRiaEventSource,
) : Flushable4 {
    private val mutex = Mutex()

    override suspend fun flush() {
        // tryLock does not wait: a flush arriving while another holds the lock logs and returns at
        // once, so that call uploads nothing.
        if (!mutex.tryLock()) {
            CompositeLogger.logInfo(SensorDataUploader::class.java.simpleName, "Uploader already running", emptyMap(), null)
            return
        }

        try {
            val info = sessionProvider.getMode()
            val session =
                info?.let { (deviceId, driverId) ->
                    UploadSession(deviceId, driverId, sessionProvider.getDescription())
                }
            // Suspends for the first event of the wrapped flow and casts it; an event of another
            // type throws ClassCastException here, and the finally block still unlocks. This wait
            // happens even when session is null.
            val uploaderSdkConfiguration =
                SwitchableFlow(sdkConfiguration.events, 5)
                    .first() as UploadChunkSizeConfiguration

            if (session != null) {
                val tableGroups = createTableGroups(uploaderSdkConfiguration)
                uploadGroups(tableGroups, session)
            } else {
                CompositeLogger.logVerbose(this::class.java.simpleName, "Tried to upload without existing session", emptyMap(), null)
            }
        } finally {
            // Unlocking under NonCancellable lets the release run even when the flush coroutine
            // was cancelled, so later flushes are not locked out.
            withContext(kotlinx.coroutines.NonCancellable + kotlinx.coroutines.Dispatchers.IO) {
                mutex.unlock()
            }
        }
    }

    private suspend fun uploadGroups(
        groups: List<TableGroup>,
        session: UploadSession,
    ) {
        // Groups are handled one after another: collect suspends until that group's batch flow
        // completes, so a flow that never completes keeps later groups from starting.
        groups.forEach { group ->
            uploaderDatabaseAccessor.observeBatches(group).collect { batches ->
                if (batches.isNotEmpty()) {
                    uploadChunk(batches, session, group.sdkEnabled)
                }
            }
        }
    }

    suspend fun uploadChunk(
        batches: List<DataBatch>,
        session: UploadSession,
        compress: Boolean,
    ) {
        val chunk = uploadChunkAssembler.buildChunk(batches, session)
        CompositeLogger.logError(this::class.java.simpleName, "Uploading chunk", UploadChunk.toMap(chunk), null)
        // A null payload ends the call before upload, so uploadBatches is not called for these
        // batches.
        val payload = uploaderPacker.encode(chunk, compress) ?: return
        val result = uploadExecutor.upload(payload, session.uploadKey())
        // Only a non-null result other than RETRY hands the batches to uploadBatches; a null or
        // RETRY result skips that step.
        if (result != null && result != UploadResult.RETRY) {
            uploaderDatabaseAccessor.uploadBatches(batches)
        }
    }

    companion object {
        /**
         * Builds four groups, each pairing one configured chunk size with a table list. The third
         * argument becomes uploadChunk's compress flag: true for the three sensor groups and false
         * for the event group.
         */
        private fun createTableGroups(sdkConfiguration: UploadChunkSizeConfiguration): List<TableGroup> {
            val tableGroups =
                listOf(
                    TableGroup(sdkConfiguration.fastTablesChunkSize(), fastTables, true),
                    TableGroup(sdkConfiguration.mediumTablesChunkSize(), mediumTables, true),
                    TableGroup(sdkConfiguration.slowTablesChunkSize(), slowTables, true),
                    TableGroup(sdkConfiguration.eventTablesChunkSize(), eventTables, false),
                )
            return tableGroups
        }

        private val fastTables =
            listOf(
                "AccelerometerData",
                "GyroscopeData",
                "GravityData",
                "MagnetometerData",
                "PressureData",
                "QuaternionData",
                "UserAccelerationData",
            )

        private val mediumTables =
            listOf(
                "StateData",
                "GeofenceData",
                "SignificantMotionData",
            )

        private val slowTables =
            listOf(
                "ActivityData",
                "InfractionData",
                "LocationData",
            )

        private val eventTables =
            listOf(
                "EventData",
            )
    }
}
