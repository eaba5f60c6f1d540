package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import kotlinx.coroutines.CoroutineScope

/**
 * The data-finalization step of the processor chains (ProcessorConfigBinder's fifth processor): its
 * configuration's `enabled` switches [enabledUpdater] (the IMU cleanup manager), which takes each
 * state record; every item passes on unchanged. Written from its callers.
 */
class DataFinalizationProcessor(
    coroutineScope: CoroutineScope,
    val enabledUpdater: StateDataConsumer,
) : DataProcessor<DataFinalizationConfiguration>(coroutineScope) {
    override suspend fun process(state: DataFinalizationConfiguration, data: BaseData): BaseData {
        if (data is StateData) {
            enabledUpdater.consumeState(data)
        }
        return data
    }
}
