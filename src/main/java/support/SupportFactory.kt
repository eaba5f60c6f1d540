package support

import app.di.InstanceProvider
import app.sensor.ChannelDataBuffer
import app.sensor.FilterEngineConfigFactory
import app.di2.DataConverter

/**
 * Cases 1-4 and 7 of `app.messaging.factory.MessagingFactory`, which the sensor graph uses (1-3: the singletons
 * `DrareRiaHelpers` holds); its other cases build
 * other graphs' classes. Case 7's `SensorFlowAdapter(0)` is the converter `ChannelDataBuffer` takes, the
 * [DataConverter] the adapter repeats (as RecordingPhoneWrapperFactory builds it). Case 4 wraps a `FilterConfigFactory` in the
 * [FilterEngineConfigFactory]; the latter stands as the config factory itself (the same `create`), taking none.
 */
class SupportFactory(val kind: Int) : InstanceProvider<Any> {

    override fun get(): Any {
        return when (kind) {
            1 -> app.sensor.SensorConverter()
            2 -> app.sensor.DrivingStateHolder()
            3 -> app.sensor.MetricsFlushLogger()
            4 -> FilterEngineConfigFactory()
            7 -> {
                val sensorFlowAdapter = DataConverter(0)
                ChannelDataBuffer(sensorFlowAdapter)
            }
            else -> throw AssertionError(kind)
        }
    }
}
