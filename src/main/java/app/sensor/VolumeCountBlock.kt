package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * The body of VolumeObserver's flow (written from its caller): emits the audio mode, then waits
 * the interval, until the collector stops.
 */
class VolumeCountBlock(
    private val observer: VolumeObserver,
    private val interval: Long,
) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        while (true) {
            collector.emit(observer.audioManager.mode)
            delay(interval)
        }
    }
}
