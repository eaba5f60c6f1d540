/*
 * Builds one of many pipeline objects on each get call, picking which one by providerId. Most
 * branches resolve both wrapped providers and cast each result to the type that branch needs. They
 * then pass the results to a constructor or a factory method. A wrong provider therefore fails
 * with ClassCastException at the fetch, before anything is built. Nothing is cached, so providerId
 * 3 builds a new MagnetometerCollector on every call.
 */
package app.sensor

import android.content.pm.PackageManager

import dagger.internal.Provider

class ProviderFactory2(
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val providerId: Int,
) : dagger.internal.Provider<Any> {
    /**
     * The result is Any. A caller asking for the wrong type fails where it casts the result, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (providerId) {
        // Each branch fetches firstProvider before secondProvider, so any work those providers do
        // runs in that order.
        0 -> {
            val t1 = firstProvider.get() as ActivityDataSource
            val t2 = secondProvider.get() as SensorStatus
            RecognitionFlowProvider(t1, t2)
        }

        1 -> {
            val t1 = firstProvider.get() as SensorFlowFactory
            // A fresh DataConverter is made for each collector built, so the gyroscope,
            // magnetometer and gravity branches never share one.
            val converter = DataConverter()
            val t2 = secondProvider.get() as TimeProvider
            GyroscopeCollector(t1, converter, t2)
        }

        2 -> {
            val t1 = firstProvider.get() as PackageManager
            val t2 = secondProvider.get() as SettingsProvider
            AutoRevokeChecker(t1, t2)
        }

        3 -> {
            val t1 = firstProvider.get() as SensorFlowFactory
            val converter = DataConverter()
            val t2 = secondProvider.get() as TimeProvider
            MagnetometerCollector(t1, converter, t2)
        }

        4 -> {
            val t1 = firstProvider.get() as ActivityDataSource
            val t2 = secondProvider.get() as DetectedActivityMapper
            ActivityRecognitionFlow(t1, t2)
        }

        5 -> {
            val t1 = firstProvider.get() as ConnectivityTypeProvider
            val t2 = secondProvider.get() as PermissionChecker
            ConnectivityStateProvider(t1, t2)
        }

        6 -> {
            val t1 = firstProvider.get() as kotlinx.coroutines.CoroutineScope
            val t2 = secondProvider.get() as StateDataConsumer
            DataFinalizationProcessor(t1, t2)
        }

        7 -> {
            val t1 = firstProvider.get() as StringMatcher
            val t2 = secondProvider.get() as BuildMaster
            // The constructor takes the arguments in fetch order: StringMatcher first, then
            // BuildMaster.
            HighSamplingRatePermission(t1, t2)
        }

        8 -> {
            val t1 = firstProvider.get() as SuspendableTrigger
            val t2 = secondProvider.get() as TickFilePurger2
            // The queue is created here and not injected, so each coordinator owns its own
            // PriorityJobQueue.
            val t3 = PriorityJobQueue()
            TickUploadCoordinator(t1, t2, t3)
        }

        9 -> {
            val t1 = firstProvider.get() as SensorDataSink
            val t2 = secondProvider.get() as DispatcherProvider
            ModelSaver(t1, t2)
        }

        10 -> {
            val t1 = firstProvider.get() as TimeProvider
            val t2 = secondProvider.get() as kotlinx.coroutines.CoroutineScope
            StateTimeoutCollector(t1, t2)
        }

        11 -> {
            // The providers are passed on unresolved, so the router decides when, or whether, to
            // call get on them.
            val t1 = firstProvider
            val t2 = secondProvider
            SerializedSinkRouter(t1, t2)
        }

        // Returns the second provider's value itself. checkNotNull throws IllegalStateException if
        // that value is null.
        12 -> {
            val t1 = firstProvider.get() as AudioConnectionChecker
            val t2 = secondProvider.get() as BluetoothConnectGate
            checkNotNull(t2)
        }

        13 -> {
            val t1 = firstProvider.get() as ItemFactory
            val t2 = secondProvider.get() as ItemFactory
            PayloadEncoder(t1, t2)
        }

        14 -> {
            val t1 = firstProvider.get() as SdkIdentity
            val t2 = secondProvider.get() as EnabledCheck
            UploadContextProvider(t1, t2)
        }

        15 -> {
            val t1 = firstProvider.get() as SensorFlowFactory
            val converter = DataConverter()
            val t2 = secondProvider.get() as TimeProvider
            GravitySensorCollector(t1, converter, t2)
        }

        16 -> {
            val t1 = firstProvider.get() as kotlinx.coroutines.CoroutineScope
            val t2 = secondProvider.get() as SensorFlowSink2
            SensorDataSinkStage(t1, t2)
        }

        // Passes the second provider's value through without a cast. The !! operator throws
        // NullPointerException on null, and firstProvider is never asked for anything.
        17 -> {
            val t1 = secondProvider.get()
            t1!!
        }

        18 -> {
            val t1 = firstProvider.get() as TimestampedState
            val t2 = secondProvider.get() as ExitReasonListener
            DetectedActivityMapper(t1, t2)
        }

        // Leaves construction to the mapper, so the result is whatever mapConfig returns for that
        // configuration.
        19 -> {
            val t1 = firstProvider.get() as drareria.DrareRiaConfiguration
            val t2 = secondProvider.get() as ConfigToFlowMapper
            t2.mapConfig(t1)
        }

        20 -> {
            val t1 = firstProvider.get() as SensorChecker
            val t2 = secondProvider.get() as SensorConfigHolder
            UbiRequestingStateFactory(t1, t2)
        }

        else -> {
            // Catches every providerId outside 0 to 20, including negative ones. An unknown id is
            // never rejected and builds a notification session if the casts succeed.
            val t1 = firstProvider.get()
                    as drareria.DrareRiaNotificationConfiguration
            val t2 = secondProvider.get() as NotificationConfigurationFactory
            t2.createSession(t1)
        }
    }
}
