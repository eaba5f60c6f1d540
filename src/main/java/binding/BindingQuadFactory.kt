package binding

import android.bluetooth.BluetoothAdapter
import android.media.AudioManager
import app.sensor.AudioRouteFlows
import app.sensor.BuildMaster
import app.sensor.ImpactRecordBuilder
import app.sensor.ImpactTickHistory
import dagger.internal.Provider as DatabaseProvider
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import javax.inject.Provider
import javax.inject.Provider as ValueSource

/**
 * Cases 2 and 3 of `app.di.RepositoryFactory`, which the sensor graph uses; its other cases build other graphs'
 * classes.
 */
class BindingQuadFactory(
    @JvmField val firstDependency: ValueSource<*>,
    @JvmField val secondDependency: ValueSource<*>,
    @JvmField val thirdDependency: ValueSource<*>,
    @JvmField val fourthDependency: ValueSource<*>,
    @JvmField val kind: Int,
) : DatabaseProvider<Any?> {

    override fun get(): Any? {
        return when (kind) {
            2 -> {
                val suspendString = (firstDependency as DatabaseProvider).get() as ImpactTickHistory
                val timeProvider = (secondDependency as DatabaseProvider).get() as app.sensor.TimeProvider
                val sensorEvents = (thirdDependency as Provider).get() as DrareRiaEventSource
                val sensorMetadata = (fourthDependency as Provider).get() as DrareRiaMetadata
                ImpactRecordBuilder(suspendString, timeProvider, sensorEvents, sensorMetadata)
            }

            3 -> {
                val audioManager = (firstDependency as DatabaseProvider).get() as AudioManager
                // When this provider returns null, as it does on a device without Bluetooth,
                // AudioRouteFlows receives that null.
                val adapter = (secondDependency as BindingFactory).get() as BluetoothAdapter?
                val stringMatcher = (thirdDependency as DatabaseProvider).get() as app.sensor.PermissionChecker
                val buildMaster = (fourthDependency as DatabaseProvider).get() as BuildMaster
                AudioRouteFlows(audioManager, adapter, stringMatcher, buildMaster)
            }

            else -> throw AssertionError(kind)
        }
    }
}
