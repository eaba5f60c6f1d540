/*
 * Wraps another ActivityRecognitionSource and passes its permission list through unchanged. A
 * failing activity stream is resubscribed according to the configured retry policy. An error the
 * policy declines to retry is logged and ends the stream normally instead of reaching the
 * collector.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

internal class RetryingActivityWrapper(
    private val delegate: ActivityRecognitionSource,
    private val retryConfiguration: RetryConfiguration
) : ActivityRecognitionSource {

    val logger = LoggerFactory.createLogger("DD.RetryingActivityWrapper")

    override fun getRequiredPermissions() = delegate.getRequiredPermissions()

    /**
     * retryWhen comes before catch, so catch only sees an error once the policy has stopped
     * retrying.
     */
    override fun observeActivities(detectionIntervalMs: Long): Flow<ActivityResult> =
        delegate.observeActivities(detectionIntervalMs)
            .retryWhen(retryConfiguration.retryPolicy)
            .catch(logErrors("observeActivityUpdates"))

    /**
     * The returned handler only logs; it emits nothing, so the downstream flow simply completes.
     */
    private fun <T> logErrors(operation: String): suspend FlowCollector<T>.(Throwable) -> Unit = { error ->
        logger.error("$operation failed", emptyMap(), error)
    }
}
