package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DelayedEmitter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest

/**
 * The screen-unlock collector (`MergingFactory` 12), written from its callers: `SensorHub` hands it
 * the state's [ScreenConfiguration]; the display state's flag (1 unlocked, 0 locked; no flag, no
 * value) goes through [DelayedEmitter] (repeated while the timer is on), and [ScreenUnlockEmitter]
 * stamps each value with this collector's clocks as a SCREEN_UNLOCKED record.
 */
class FlowTransformer(
    private val windowSource: WindowSource,
    val timeProvider: TimeProvider,
    val filterEngineTimeProvider: TimestampedState,
) : AbstractStateSource() {
    override fun createSourceFlow(sensorConfig: TupleConfiguration): Flow<Any?> {
        val config = sensorConfig as ScreenConfiguration
        val emitter = DelayedEmitter(config)
        val values = windowSource.observe()
            .mapNotNull { it.getFlag() }
            .transformLatest<Boolean, Int> { emitter.emit(this, if (it) 1 else 0) }
        return flow<Any?> { values.collect(ScreenUnlockEmitter(this, this@FlowTransformer)) }
    }
}
