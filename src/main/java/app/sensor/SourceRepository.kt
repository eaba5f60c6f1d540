package app.sensor

import drareria.CrashPredictionSource
import drareria.DrareRiaCrashPrediction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * The engine's crash-prediction manager (the case of `InjectFactory` the initializer's
 * `staticInjectProvider` reads): the public side switches prediction on and off and collects the
 * predictions; the Pablo delegate reads [enabled] and reports each crash event's details, which
 * become one prediction (the details as a JSON string).
 */
internal class SourceRepository(private val store: SourceStore) : CrashPredictionSource, EnabledFlowSource, EventReporter {
    override val predictions: Flow<DrareRiaCrashPrediction> get() = store.predictions

    override val enabled: StateFlow<Boolean> get() = store.enabled

    override suspend fun setCrashPrediction(enabled: Boolean) {
        store.enabled.value = enabled
    }

    override fun report(eventDetails: Map<String, Any>) {
        store.predictions.tryEmit(DrareRiaCrashPrediction(JSONObject(eventDetails).toString()))
    }
}
