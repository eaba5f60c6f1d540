package support

import app.di.InstanceProvider
import app.sensor.ChannelDataBuffer
import app.sensor.FilterConfigFactory
import app.sensor.FilterEngineConfigFactory
import app.di2.DataConverter

/**
 * Cases 4 and 7 of `app.messaging.factory.MessagingFactory`, which the sensor graph uses; its other cases build
 * other graphs' classes (issue 3). Case 7's `SensorFlowAdapter(0)` is the converter `ChannelDataBuffer` takes, the
 * [DataConverter] the adapter repeats (as SessionFactory6 builds it).
 */
class SupportFactory(val kind: Int) : InstanceProvider<Any> {

    override fun get(): Any {
        return when (kind) {
            4 -> {
                val filterConfigFactory = FilterConfigFactory()
                FilterEngineConfigFactory(filterConfigFactory)
            }
            7 -> {
                val sensorFlowAdapter = DataConverter(0)
                ChannelDataBuffer(sensorFlowAdapter)
            }
            else -> throw AssertionError(kind)
        }
    }
}
