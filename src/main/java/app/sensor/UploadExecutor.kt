/*
 * Sends a payload to a URL and classifies the outcome as success, retry or failure. A socket
 * timeout, or an HTTP code outside the non-retryable range, leads to retry.
 */
package app.sensor

import drareria.ErrorMapper
import com.dratetec.mobilesdk.drareria.internal.uploader.model.UploadResult
import java.net.SocketTimeoutException

/**
 * An implementation of [PayloadUploader] that executes data uploads.
 */
class UploadExecutor(
    private val uploaderService: UploadClient,
    private val networkErrorExtractor: ErrorMapper,
) : PayloadUploader {
    override suspend fun upload(
        payload: ByteArray,
        url: String,
    ): UploadResult =
        try {
            // Any return without throwing counts as SUCCESS.
            uploaderService.upload(payload, url)
            UploadResult.SUCCESS
        } catch (e: SocketTimeoutException) {
            CompositeLogger.logDebug(this::class.java.simpleName, "Retryable upload failure", emptyMap(), e)
            UploadResult.RETRY
        } catch (t: Throwable) {
            // RETRYABLE is checked first. Codes in neither range still retry, but they go through
            // logClassError instead of a debug log.
            when (networkErrorExtractor.toNetworkError(t).httpCode) {
                in StatusCodeRanges.RETRYABLE -> {
                    CompositeLogger.logDebug(UploadExecutor::class.java.simpleName, "Retryable upload failure", emptyMap(), t)
                    UploadResult.RETRY
                }
                in StatusCodeRanges.NON_RETRYABLE -> {
                    logClassError(UploadExecutor::class.java, CompositeLogger, "Upload failure", emptyMap(), t)
                    UploadResult.FAILURE
                }
                else -> {
                    logClassError(UploadExecutor::class.java, CompositeLogger, "Retryable upload failure", emptyMap(), t)
                    UploadResult.RETRY
                }
            }
        }
}
