package app.sensor

import drareria.DrareRiaCrashPrediction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The crash-prediction state of the engine (`StaticFactories.INJECT_SOURCE`), written from the hub
 * case that builds [SourceRepository] over it: whether prediction is on, and the predictions
 * reported. Collectors that come late miss earlier predictions.
 */
class SourceStore {
    val enabled = MutableStateFlow(false)
    val predictions = MutableSharedFlow<DrareRiaCrashPrediction>(extraBufferCapacity = 16)
}
