/*
 * Passes model download requests and Int cancel requests from the setters to collectors through
 * two hot shared flows, which getSettings and getLevel expose read-only. Sending never suspends: a
 * value that cannot be buffered is dropped and an error is logged.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ModelDownloadChannel : SettingsStore {
    /**
     * There is no replay and room for 24 extra values. With no collectors, emissions are dropped
     * silently; once a collector lags 24 values behind, tryEmit returns false.
     */
    private val modelDownloadRequests = MutableSharedFlow<ModelDownloadRequest>(extraBufferCapacity = 24)
    private val cancelRequests = MutableSharedFlow<Int>(extraBufferCapacity = 24)

    private val modelDownloadRequestFlow: SharedFlow<ModelDownloadRequest> = modelDownloadRequests.asSharedFlow()
    private val cancelRequestFlow: SharedFlow<Int> = cancelRequests.asSharedFlow()

    override fun getSettings(): Flow<ModelDownloadRequest> = modelDownloadRequestFlow

    override fun getLevel(): Flow<Int> = cancelRequestFlow

    override fun setSettings(modelDownloadRequest: ModelDownloadRequest) {
        if (!modelDownloadRequests.tryEmit(modelDownloadRequest)) {
            logClassError(
                ModelDownloadChannel::class.java,
                CompositeLogger,
                "Emitting model download request failed",
                emptyMap(),
                null
            )
        }
    }

    override fun setLevel(level: Int) {
        if (!cancelRequests.tryEmit(level)) {
            logClassError(
                ModelDownloadChannel::class.java,
                CompositeLogger,
                "Emitting cancel model download request failed",
                emptyMap(),
                null
            )
        }
    }
}
