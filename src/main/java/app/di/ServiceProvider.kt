/*
 * Produces an object from a single stored dependency, with kind picking one of nineteen branches.
 * Most branches cast the dependency to a specific provider class and call get(). They then either
 * return that value unchanged or wrap it in a small checker or helper. A few branches read a
 * property instead, and one hands over the provider itself. Kinds 0 and 1 produce StorageType
 * values of the kind ProviderFactory kinds 0 and 1 consume. Kind 7 and RepositoryFactory kind 3
 * read a nullable BluetoothAdapter from a ServiceProvider, which is the type kind 5 returns.
 */
package app.di

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.hardware.SensorManager
import android.net.wifi.WifiManager
import androidx.work.WorkManager
import app.coroutines.InternalEvent
import javax.inject.Provider
import dagger.internal.Preconditions
import app.di2.SwitchingProvider
import app.zentetra.di.ComponentProvider
import app.messaging.storage.StorageType
import app.sensor.ActivitySourceProvider
import app.sensor.AudioConnectionChecker
import app.sensor.BatteryStatusProvider
import app.sensor.ComponentFactory3
import app.sensor.ContextProvider
import app.sensor.DailyHeartbeatScheduler
import app.sensor.ForegroundNotificationFactory
import app.sensor.MiscUtils
import app.sensor.ModeConfiguratorProvider
import app.sensor.ModeStateFactory
import app.sensor.NotificationExtenderFactory
import app.sensor.PhoneStateMonitor
import app.sensor.RetryCounter
import app.sensor.SensorPipelineManager
import app.sensor.SensorAvailabilityChecker
import app.sensor.SensorDataFlusher
import app.sensor.BufferedSensorFlowFactory
import app.sensor.ServiceFactory
import app.sensor.ServiceFactory4
import app.sensor.ServiceFactory6
import app.sensor.ServiceFactory7
import app.sensor.ServiceFactory8
import app.sensor.ServiceProviderFactory2
import app.sensor.WifiConnectionChecker
import app.support.ComponentBundle
import app.support.SupportBundle
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.RetryingActivityWrapper
import kotlinx.coroutines.Dispatchers

// kind selects which object get() builds from the single dependency.
class ServiceProvider(
    @JvmField val kind: Int,
    @JvmField val dependency: Any,
) : dagger.internal.Provider<Any> {

    /**
     * Takes kind last and drops its first argument. dependency must match the provider class that
     * the chosen kind's branch casts to.
     */
    constructor(unused: Any, dependency: Provider<*>, kind: Int) : this(kind, dependency)

    /**
     * Any kind above 17 or below 0 falls through to the else branch.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val serializer = (dependency as ComponentFactory3).get() as zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.c_2
                // Kinds 0 and 1 differ only in which provider class and serializer type they cast
                // to. Both wrap the serializer in StorageType.Serialized.
                StorageType.Serialized(serializer)
            }

            1 -> {
                val serializer = (dependency as ServiceFactory).get() as zendesk.messaging.android.internal.conversationscreen.cache.b
                StorageType.Serialized(serializer)
            }

            2 -> {
                val phoneMonitor = (dependency as ServiceFactory7).get() as PhoneStateMonitor
                phoneMonitor
            }

            3 -> {
                val flowFactory = (dependency as ServiceFactory8).get() as BufferedSensorFlowFactory
                flowFactory
            }

            4 -> {
                val sensorManager = (dependency as ServiceFactory6).get() as SensorManager
                SensorAvailabilityChecker(sensorManager)
            }

            5 -> {
                val bluetoothManager =
                    (dependency as ServiceProviderFactory2).get() as BluetoothManager
                // BluetoothManager.adapter is null on devices without Bluetooth, so kind 5 can
                // return null, which the Any? return type allows.
                bluetoothManager.adapter
            }

            6 -> {
                val wifiManager = (dependency as ServiceProviderFactory2).get() as WifiManager
                WifiConnectionChecker(wifiManager)
            }

            7 -> {
                // dependency must be another ServiceProvider whose value casts to BluetoothAdapter
                // or is null, for example one of kind 5.
                val adapter = (dependency as ServiceProvider).get() as BluetoothAdapter?
                AudioConnectionChecker(adapter)
            }

            8 -> {
                val switchingProvider = dependency as SwitchingProvider<*>
                // The provider itself is passed, not a value from get(), so RetryCounter decides
                // when, and how often, to resolve it.
                RetryCounter(switchingProvider)
            }

            9 -> {
                val extenderFactory = (dependency as SwitchingProvider<*>).get() as NotificationExtenderFactory
                ForegroundNotificationFactory(extenderFactory)
            }

            10 -> {
                val modeStateFactory = (dependency as ModeConfiguratorProvider).get() as ModeStateFactory
                modeStateFactory
            }

            11 -> {
                val status = (dependency as ComponentProvider).get() as BatteryStatusProvider
                status
            }

            12 -> {
                // Each call builds a new DailyHeartbeatScheduler around the WorkManager taken from
                // a ContextProvider.
                val workManager = (dependency as ContextProvider).get() as WorkManager
                DailyHeartbeatScheduler(workManager)
            }

            13 -> {
                val flusher = (dependency as SensorPipelineManager).get() as SensorDataFlusher
                flusher
            }

            14 -> {
                val configRegistry = (dependency as ComponentBundle).featureFlagManager
                // checkNotNullFromProvides throws a NullPointerException if featureFlagManager is
                // null. Kind 15 reads the same property from a SupportBundle without this check,
                // so a null value is returned unchanged there.
                Preconditions.checkNotNullFromProvides(configRegistry)
                configRegistry
            }

            15 -> {
                val configRegistry = (dependency as SupportBundle).featureFlagManager
                configRegistry
            }

            16 -> {
                val activitySource = (dependency as ActivitySourceProvider).get() as com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityRecognitionSource
                // A new instance is made on every call, so RetryingActivityWrapper objects from separate get() calls
                // never share it.
                val retryConfig = com.talvario.mobilesdk.zentetra.internal.datasources.activity.RetryConfiguration()
                RetryingActivityWrapper(activitySource, retryConfig)
            }

            17 -> {
                val permissionSource = (dependency as com.talvario.mobilesdk.appstate.internal.interactive.b).get() as com.talvario.mobilesdk.zentetra.internal.permission.PermissionStatusSource
                com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserverImpl(permissionSource)
            }

            else -> {
                (dependency as ServiceFactory4).source as MiscUtils
                val dispatcher = Dispatchers.Default
                val trigger = InternalEvent.instance
                // Throws a NullPointerException if the shared InternalEvent.instance is null;
                // otherwise that instance is passed to a_2.
                Preconditions.checkNotNullFromProvides(trigger)
                zendesk.android.events.internal.a_2(trigger)
            }
        }
    }
}
