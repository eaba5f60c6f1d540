/*
 * Uploads stored heartbeats through the sender and sorts out failures. execute switches to the
 * dispatcher provider's tertiaryFlow context and holds the mutex while it loads heartbeats from
 * the repository and hands them to uploadHeartbeats. Any failure writes the same list back to the
 * repository. Timeouts, retryable status codes and unrecognized status codes are then rethrown,
 * while non-retryable codes end in an error log.
 */
package app.sensor

import java.net.SocketTimeoutException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import drareria.ErrorMapper
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

class HeartbeatUploader2(
        private val dispatcherProvider: DispatcherProvider,
        val heartbeatRepository: HeartbeatRepository,
        private val heartbeatUploaderService: HeartbeatSender,
        private val networkErrorExtractor: ErrorMapper
) : SuspendTask {

    /**
     * Only execute takes this lock; calling the public uploadHeartbeats directly bypasses it.
     */
    val mutex = Mutex()
    override suspend fun execute() {
        withContext(dispatcherProvider.tertiaryFlow) {
            mutex.withLock {
                // Loading and uploading form one locked step, so concurrent execute calls run one
                // after another.
                uploadHeartbeats(heartbeatRepository.loadHeartbeats())
            }
        }
    }

    suspend fun uploadHeartbeats(heartbeats: List<HeartbeatData>) {
        CompositeLogger.logInfo(
                HeartbeatUploader2::class.java.simpleName,
                "Uploading heartbeats.",
                mapOf(
                        "numHeartbeats" to heartbeats.size.toString(),
                )
        )
        try {
            heartbeatUploaderService.sendHeartbeats(heartbeats)
        } catch (e: SocketTimeoutException) {
            CompositeLogger.logInfo(javaClass.simpleName, "Retryable heartbeat upload failure.", LOG_METADATA, e)
            heartbeatRepository.saveHeartbeats(heartbeats)
            throw e
        } catch (err: Throwable) {
            // The heartbeats are saved back, and the status code decides the outcome. Retryable
            // codes rethrow for the caller, non-retryable codes stop, and unknown codes rethrow.
            heartbeatRepository.saveHeartbeats(heartbeats)
            when (networkErrorExtractor.toNetworkError(err).httpCode) {
                in StatusCodeRanges.RETRYABLE -> {
                    CompositeLogger.logInfo(
                            HeartbeatUploader2::class.java.simpleName,
                            "Retryable heartbeat upload failure.",
                            LOG_METADATA,
                            err
                    )
                    throw err
                }
                in StatusCodeRanges.NON_RETRYABLE -> {
                    // There is no rethrow here, so execute completes normally for non-retryable
                    // codes even though the upload failed.
                    CompositeLogger.logError(HeartbeatUploader2::class.java.simpleName, "Heartbeat upload failure.", LOG_METADATA, err)
                }
                else -> {
                    CompositeLogger.logError(HeartbeatUploader2::class.java.simpleName, "Retryable heartbeat upload failure.", LOG_METADATA, err)
                    throw err
                }
            }
        }
    }

    companion object {
        private val LOG_METADATA = mapOf("data_type" to "HeartbeatData")
    }
}
