/*
 * A single Flow whose collect behaviour is selected by an integer kind fixed at construction.
 * Kinds 0 to 7 wrap the downstream collector and arg in a type-specific collector and collect
 * source through it. Kind 8 runs an action on each value before emitting it. The array constructor
 * sets kind 9, which combines several flows. source and arg are untyped, so a mismatch with the
 * kind surfaces as a ClassCastException only when collect runs.
 */
package app.sensor

import android.content.Intent
import com.dratetec.mobilesdk.drareria.internal.WalkingState
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class MultiModeFlow : Flow<Any?> {
    private val kind: Int
    private val source: Any
    private val arg: Any

    /**
     * Any kind outside 0 to 8 reaches the combine branch, so source must then be an array of
     * flows.
     */
    constructor(source: Flow<Any?>, arg: Any, kind: Int) {
        this.kind = kind
        this.source = source
        this.arg = arg
    }

    constructor(flows: Array<Flow<Any?>>, transform: suspend (Array<Any?>) -> Any?) {
        // 9 matches no numbered branch, so collect always reaches the combine case for this
        // constructor.
        kind = 9
        source = flows
        arg = transform
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                (source as Flow<Any?>).collect(AudioModeInfractionCollector(
                    collector,
                    arg as TimedFlowFactory
                ))
            }

            1 -> {
                (source as Flow<WalkingState>).collect(PlantingStateMapper(collector, arg as ForegroundServiceUpdater))
            }

            2 -> {
                (source as Flow<Any?>).collect(AudioTupleMapper(collector, arg as AudioFilterConfigFlow))
            }

            3 -> {
                (source as Flow<BaseData>).collect(ProcessingCollector(collector, arg as ProcessorStep))
            }

            4 -> {
                (source as Flow<Intent>).collect(CallStateCollector(collector, arg as PhoneStateMonitor))
            }

            5 -> {
                (source as Flow<TimedBatch>).collect(ActivityRecognitionMapper(
                    collector,
                    arg as RecognitionFlowProvider
                ))
            }

            6 -> {
                (source as Flow<Any?>).collect(InfractionEmitter(
                    collector,
                    arg as PhoneStateFlowSource
                ))
            }

            // Unlike the other kinds, source here must be a SwitchableSourceFlow (FlowCollectorWrapper kind 1).
            7 -> {
                (source as SwitchableSourceFlow).collect(LocationRecordingMapper(
                    collector,
                    arg as ModeStreamImpl
                ))
            }

            8 -> {
                // Runs the action on each value before passing it on
                val action = arg as suspend (Any?) -> Unit
                (source as Flow<Any?>).collect { value ->
                    action(value)
                    // The emit happens only after the action completes. If the action throws, the
                    // value is never emitted and collection stops.
                    collector.emit(value)
                }
            }

            else -> {
                // combine emits nothing until every flow has produced a value. After that, each
                // new value from any flow calls transform with the latest value of every flow, in
                // array order.
                combine(
                    *(source as Array<Flow<Any?>>),
                    transform = arg as suspend (Array<Any?>) -> Any?,
                ).collect(collector)
            }
        }
    }
}
