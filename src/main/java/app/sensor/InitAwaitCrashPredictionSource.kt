/*
 * Defers each crash-prediction call until the initializer reports completion, then forwards it to
 * the source obtained from the SDK facade.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import drareria.CrashPredictionSource
import drareria.DrareRiaCrashPrediction

class InitAwaitCrashPredictionSource(private val initializer: Initializer) : CrashPredictionSource {
    /**
     * The flow is built once, and its getter awaits initialization before reading the underlying
     * predictions.
     */
    private val predictionFlow = MetadataDecoder.createFlowFromGetter { awaitPredictionSource().predictions }

    // The actual source only exists once the SDK has finished initializing
    suspend fun awaitPredictionSource(): CrashPredictionSource =
        initializer.awaitInitialized().sdkFacade.crashPredictionSource()

    override suspend fun setCrashPrediction(enabled: Boolean) {
        awaitPredictionSource().setCrashPrediction(enabled)
    }

    override val predictions: Flow<DrareRiaCrashPrediction>
        get() = predictionFlow
}
