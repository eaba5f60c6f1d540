/*
 * Dagger provider that builds one of two sensor objects from four providers, picking by kind. Any
 * other kind throws AssertionError. Branch 2 assembles an impact record builder and branch 3 the
 * audio-route flows. Each call constructs a new instance.
 */
package binding

import android.bluetooth.BluetoothAdapter
import android.media.AudioManager
import app.sensor.AudioRouteFlows
import app.sensor.BuildMaster
import app.sensor.ImpactRecordBuilder
import app.sensor.ImpactTickHistory
import dagger.internal.Provider
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata

/**
 * Cases 2 and 3 of `app.di.RepositoryFactory`, which the sensor graph uses; its other cases build other graphs'
 * classes.
 */
class BindingQuadFactory(
    @JvmField val firstDependency: javax.inject.Provider<*>,
    @JvmField val secondDependency: javax.inject.Provider<*>,
    @JvmField val thirdDependency: javax.inject.Provider<*>,
    @JvmField val fourthDependency: javax.inject.Provider<*>,
    @JvmField val kind: Int,
) : Provider<Any?> {

    override fun get(): Any? {
        return when (kind) {
            2 -> {
                // The first two dependencies must be Dagger providers. The last two are called
                // through the plain javax interface, so any provider type works there.
                val suspendString = (firstDependency as Provider).get() as ImpactTickHistory
                val timeProvider = (secondDependency as Provider).get() as app.sensor.TimeProvider
                val sensorEvents = thirdDependency.get() as DrareRiaEventSource
                val sensorMetadata = fourthDependency.get() as DrareRiaMetadata
                ImpactRecordBuilder(suspendString, timeProvider, sensorEvents, sensorMetadata)
            }

            // Here the second dependency must be a BindingFactory in particular, and any other
            // provider type fails its cast. The fourth must yield a BuildMaster.
            3 -> {
                val audioManager = (firstDependency as Provider).get() as AudioManager
                // When this provider returns null, as it does on a device without Bluetooth,
                // AudioRouteFlows receives that null.
                val adapter = (secondDependency as BindingFactory).get() as BluetoothAdapter?
                val stringMatcher = (thirdDependency as Provider).get() as app.sensor.PermissionChecker
                val buildMaster = (fourthDependency as Provider).get() as BuildMaster
                AudioRouteFlows(audioManager, adapter, stringMatcher, buildMaster)
            }

            else -> throw AssertionError(kind)
        }
    }
}
