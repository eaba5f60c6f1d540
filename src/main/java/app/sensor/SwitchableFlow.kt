package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop

class SwitchableFlow(
    private val source: Flow<Any?>,
    private val variant: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The variant picks the collector wrapped around the downstream; any value outside 0 to 9
        // passes the source through unchanged except that its first element is dropped.
        // Each variant's collector takes its own element type.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val source = source as Flow<Nothing>
        when (variant) {
            0 -> source.collect(WakeupFlagCollector(collector))
            1 -> source.collect(ForwardingCollector(collector))
            2 -> source.collect(KeyEmitter(collector))
            3 -> source.collect(FilteredFlowCollector(collector))
            4 -> source.collect(IdExtractingCollector(collector))
            5 -> source.collect(UploadChunkSizeMapper(collector))
            6 -> source.collect(ConfigJsonMapper(collector))
            7 -> source.collect(NullCheckFlow(collector))
            8 -> source.collect(WakeupConfigMapper(collector))
            9 -> source.collect(WakeupFilterFlow(collector))
            else -> source.drop(1).collect(collector)
        }
    }
}
