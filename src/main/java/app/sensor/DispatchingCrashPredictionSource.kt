package app.sensor

import drareria.CrashPredictionSource
import drareria.DrareRiaCrashPrediction
import kotlinx.coroutines.flow.Flow

/**
 * The crash-prediction source `DispatchingSensorDelegate` hands out, written from that caller: the
 * predictions come straight from the delegate; switching prediction runs on the dispatcher.
 */
class DispatchingCrashPredictionSource(
    private val delegate: CrashPredictionSource,
    private val dispatcherProvider: FlowSource,
) : CrashPredictionSource {
    override val predictions: Flow<DrareRiaCrashPrediction>
        get() = delegate.predictions

    override suspend fun setCrashPrediction(enabled: Boolean) {
        withDispatcher(dispatcherProvider) {
            delegate.setCrashPrediction(enabled)
        }
    }
}
