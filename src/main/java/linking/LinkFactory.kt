package linking

import android.os.PowerManager
import androidx.work.WorkManager
import app.sensor.ActivityDataSource
import app.sensor.BatteryStateFlowProvider
import app.sensor.BinaryFactory
import app.sensor.BroadcastSource
import app.sensor.ContextBoundFactory
import app.sensor.ContextProvider
import app.sensor.DetectedActivityMapper
import app.sensor.DeviceIdleMonitor
import app.sensor.SensorStatus
import app.sensor.SettingsStore
import app.sensor.UserActivityFlowSource
import app.sensor.WorkCancelHandler
import javax.inject.Provider

/**
 * Cases 1-4 of `app.components.ServiceFactory`, which the sensor graph uses (the initializer 1 and 3,
 * `ServiceContainer.wireServices` 2 and 4); its other cases build other graphs' classes.
 */
class LinkFactory : dagger.internal.Provider<Any?> {
    val id: Int
    val firstProvider: Provider<*>
    val secondProvider: Provider<*>

    /**
     * firstProvider comes before secondProvider here, and id comes first.
     */
    constructor(id: Int, firstProvider: dagger.internal.Provider<*>, secondProvider: Provider<*>) {
        this.id = id
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    override fun get(): Any? {
        // A provider of the wrong type for an id fails with ClassCastException when get() runs,
        // not when the factory is built.
        return when(id){

            1 -> {
                DeviceIdleMonitor((firstProvider as ContextBoundFactory).get() as BroadcastSource, (secondProvider as ContextBoundFactory).get() as PowerManager)
            }

            2 -> {
                BatteryStateFlowProvider((firstProvider as ContextBoundFactory).get() as BroadcastSource, (secondProvider as dagger.internal.Provider<*>).get() as SensorStatus)
            }

            3 -> {
                WorkCancelHandler((firstProvider as dagger.internal.Provider<*>).get() as SettingsStore, (secondProvider as ContextProvider).get() as WorkManager)
            }

            4 -> {
                UserActivityFlowSource((firstProvider as dagger.internal.Provider<*>).get() as ActivityDataSource, (secondProvider as BinaryFactory).get() as DetectedActivityMapper)
            }

            else -> throw AssertionError(id)
        }
    }
}
