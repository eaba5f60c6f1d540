package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel

/**
 * SensorFlowController's step from its (configuration, mapped event) pair to a Pablo recorder: none
 * while the configuration is not a PabloConfiguration; else a recorder whose periods are the
 * configuration's rates inverted (1 / Hz: assumed, nothing in the tree converts them) and whose
 * delegate [delegateFactory] opens on a channel of its own; the end of [scope] releases it. Written
 * from that caller; what the mapped event changes, nothing in the tree tells (unread).
 */
fun RecorderFactory.create(state: Pair<Any?, Any?>, delegateFactory: CollectorSource, scope: CoroutineScope): PabloRecorder? {
    val configuration = state.first as? PabloConfiguration ?: return null
    val channel = Channel<BaseData>(Channel.UNLIMITED)
    val recorder = createRecorder(
        PabloConfig(
            1.0 / configuration.accelerometerDownsamplingHz,
            1.0 / configuration.calibratedMagnetometerDownsamplingHz,
            1.0 / configuration.gravityDownsamplingHz,
            1.0 / configuration.gyroscopeDownsamplingHz,
            1.0 / configuration.pressureDownsamplingHz,
            1.0 / configuration.quaternionDownsamplingHz,
            1.0 / configuration.rawMagnetometerDownsamplingHz,
            1.0 / configuration.userAccelerationDownsamplingHz,
            configuration.detectCrash,
            configuration.detectCrashWithoutGps,
            configuration.performDownsampling,
        ),
        delegateFactory.openCollector(channel),
    )
    scope.coroutineContext[Job]?.invokeOnCompletion {
        recorder.release()
        channel.close()
    }
    return recorder
}
