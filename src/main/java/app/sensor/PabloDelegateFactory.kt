package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.SendChannel

/**
 * The Pablo delegate factory (`wireServices` hands it to the Pablo processor): each collector
 * channel gets a new [PabloEventDelegate] over the holder's nine providers, read in the order of
 * the delegate's parameters.
 */
class PabloDelegateFactory(private val holder: SensorFlowHolder) : CollectorSource {
    override fun openCollector(channel: SendChannel<BaseData>): CollectorConnection =
        PabloEventDelegate(
            channel,
            holder.accelerometerFlow.get() as EnabledFlowSource,
            holder.gravityFlow.get() as EventReporter,
            holder.activityFlow.get() as GsonFactory,
            holder.userAccelerationFlow.get() as ReadingsSource,
            holder.pressureFlow.get() as LocationSource,
            holder.locationFlow.get() as SensorSettings,
            holder.heartbeatFlow.get() as SensorStatus,
            holder.wifiFlow.get() as TimeProvider,
            holder.collectOnlyFlow.get() as ResultCallback,
        )
}
