/*
 * Decorates an ActivityDataSource so that each of its three streams is resubscribed according to
 * the configured retry predicate. Once the predicate gives up, the final error is passed to a
 * RetryFailureLogger tagged with that stream's name.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RetryFailureLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

class RetryingActivityUpdates(
    private val delegate: ActivityDataSource,
    private val retryConfiguration: TwoArgSpec
) : ActivityDataSource {
    /**
     * catch sits after retryWhen, so it sees only errors the predicate declined to retry. The flow
     * then ends unless the logger emits or rethrows.
     */
    override fun observeActivities(samplingPeriodUs: Long): Flow<TimedBatch> = delegate.observeActivities(samplingPeriodUs)
        .retryWhen(retryConfiguration.retryPredicate)
        .catch { RetryFailureLogger("observeActivityUpdates")(this, it) }

    override fun observeLocations(samplingPeriodUs: Long): Flow<TimedBatch> = delegate.observeLocations(samplingPeriodUs)
        .retryWhen(retryConfiguration.retryPredicate)
        .catch { RetryFailureLogger("observeActivityUpdatesForTuple")(this, it) }

    override fun observeStatus(batchMode: Boolean): Flow<EntryListSource> = delegate.observeStatus(batchMode)
        .retryWhen(retryConfiguration.retryPredicate)
        .catch { RetryFailureLogger("observeActivityTransitionUpdatesForTuple")(this, it) }
}
