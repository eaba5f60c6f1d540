/*
 * Updates the SensorFlowRegistry from collector lifecycle events as they pass through the
 * processing pipeline. Start, stop and fail data each register their collector type with the
 * matching status. Every item is returned unchanged for the next step, whether it was handled or
 * not.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorFailData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorStopData
import com.dratetec.mobilesdk.drareria.internal.CollectorStatus
import kotlinx.coroutines.CoroutineScope

class CollectorEventHandler(
    coroutineScope: CoroutineScope,
    val collectorStateTracker: SensorFlowRegistry
) : ProcessorStep(coroutineScope) {

    override suspend fun process(
        configuration: Configuration,
        data: BaseData
    ): BaseData {
        // The cast throws ClassCastException for any other Configuration, so callers must pass
        // DefaultSettings.
        val settings = configuration as DefaultSettings
        // Any other BaseData returns here early, so the registry only ever sees these three kinds.
        val (collectorType, status) = when (data) {
            is CollectorStartData -> data.collectorType to CollectorStatus.STARTED
            is CollectorStopData -> data.collectorType to CollectorStatus.STOPPED
            is CollectorFailData -> data.collectorType to CollectorStatus.FAILED
            else -> return data
        }

        collectorStateTracker.register(collectorType, status)
        return data
    }

    override fun createTransform(): (MovementState) -> Unit = { _ -> }
}
