/*
 * Dagger provider that switches on kind to produce one sensor-graph binding from its single
 * dependency. Each branch casts the dependency to the factory type it expects and casts that
 * factory's result to the class it needs. Some branches pass the fetched object through unchanged,
 * while others wrap a system service in a checker or scheduler. Branch 7 depends on another
 * BindingFactory whose result it reads as a Bluetooth adapter that may be null.
 */
package binding

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.hardware.SensorManager
import android.net.wifi.WifiManager
import androidx.work.WorkManager
import app.sensor.AudioConnectionChecker
import app.sensor.BatteryStatusProvider
import app.sensor.CombiningFactory
import app.sensor.ContextProvider
import app.sensor.DailyHeartbeatScheduler
import app.sensor.DependentFactory
import app.sensor.GroupFactory
import app.sensor.ModeStateFactory
import app.sensor.PhoneStateMonitor
import app.sensor.SensorAvailabilityChecker
import app.sensor.SensorDataFlusher
import app.sensor.BufferedSensorFlowFactory
import app.sensor.SensorPipelineManager
import app.sensor.SourceFactory
import app.sensor.TriInputFactory
import app.sensor.WifiConnectionChecker
import wiring.WiringFactory

/**
 * Cases 2-7 and 10-13 of `app.di.ServiceProvider`, which the sensor graph uses (the initializer 2-6 and 10-12,
 * `ServiceContainer.wireServices` 7 and 13); its other cases build other graphs' classes.
 */
class BindingFactory(
    @JvmField val kind: Int,
    @JvmField val dependency: Any,
) : dagger.internal.Provider<Any> {

    /**
     * No instance is kept between calls: each call asks the dependency again and, in the wrapping
     * branches, builds a new object.
     */
    override fun get(): Any? {
        return when (kind) {
            2 -> {
                // A dependency of the wrong factory type fails here with ClassCastException, not
                // at construction.
                val phoneMonitor = (dependency as GroupFactory).get() as PhoneStateMonitor
                phoneMonitor
            }

            3 -> {
                val flowFactory = (dependency as TriInputFactory).get() as BufferedSensorFlowFactory
                flowFactory
            }

            // Unlike the pass-through branches, this one constructs a new checker on every call.
            4 -> {
                val sensorManager = (dependency as DependentFactory).get() as SensorManager
                SensorAvailabilityChecker(sensorManager)
            }

            5 -> {
                val bluetoothManager =
                    (dependency as SourceFactory).get() as BluetoothManager
                // BluetoothManager.getAdapter returns null on devices without Bluetooth, so this
                // kind can yield null.
                bluetoothManager.adapter
            }

            6 -> {
                val wifiManager = (dependency as SourceFactory).get() as WifiManager
                WifiConnectionChecker(wifiManager)
            }

            // The dependency must be a BindingFactory whose get returns a BluetoothAdapter or
            // null. Any other result fails the cast.
            7 -> {
                // The adapter may be null when no Bluetooth is present. The checker receives that
                // null as it is.
                val adapter = (dependency as BindingFactory).get() as BluetoothAdapter?
                AudioConnectionChecker(adapter)
            }

            10 -> {
                val modeStateFactory = (dependency as CombiningFactory).get() as ModeStateFactory
                modeStateFactory
            }

            11 -> {
                val status = (dependency as WiringFactory).get() as BatteryStatusProvider
                status
            }

            // Each call creates a new scheduler over the WorkManager the context provider
            // supplies.
            12 -> {
                val workManager = (dependency as ContextProvider).get() as WorkManager
                DailyHeartbeatScheduler(workManager)
            }

            // Like branches 2, 3, 10 and 11, this only narrows the type of what its dependency
            // supplies.
            13 -> {
                val flusher = (dependency as SensorPipelineManager).get() as SensorDataFlusher
                flusher
            }

            else -> throw AssertionError(kind)
        }
    }
}
