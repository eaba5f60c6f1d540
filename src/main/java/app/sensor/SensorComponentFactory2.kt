/*
 * Dagger-style switching provider: one class serves nine kinds of object, and the visibility value
 * picks which branch get() runs. Each branch reads its three providers, casts the results to the
 * expected types and builds or returns the object. If the providers are wired in a different
 * order, a cast throws ClassCastException. Every value other than 0 to 7 falls into the last
 * branch.
 */
package app.sensor

import dagger.internal.Provider
import dagger.internal.DoubleCheck
import app.di2.ProviderWrapper
import app.di2.ProvisionChecks
import com.dratetec.mobilesdk.sensorengineinterface.internal.PlaybackMode
import drareria.DrareRiaUriHandler

/**
 * Switching provider that builds one of several sensor components,
 * selected by [visibility].
 */
class SensorComponentFactory2(
    private val f0: Provider<*>,
    private val f1: Provider<*>,
    private val f2: Provider<*>,
    private val visibility: Int
) : dagger.internal.Provider<Any> {

    /**
     * Every branch except 4 constructs a new object on each call of get().
     */
    override fun get(): Any {
        return when (visibility) {
            0 -> {
                val a = f0.get() as SensorChecker
                val b = f1.get() as ConfigProvider2
                val c = f2.get() as SnapshotProvider
                WarmupStateFactory(a, b, c)
            }
            1 -> {
                val provider = ProviderWrapper(f0)
                val checked: Any = provider
                // DoubleCheck.provider makes the upload API provider lazy and memoised, so
                // UploadClient's provider creates ReportUploadApi at most once, on first use.
                val cachedProvider = if (checked is DoubleCheck<*>) checked else DoubleCheck.provider(provider)

                val client = f1.get() as SdkIdentity
                val keyStore = f2.get() as EnabledCheck
                @Suppress("UNCHECKED_CAST")
                UploadClient(cachedProvider as javax.inject.Provider<ReportUploadApi>, client, keyStore)
            }
            @Suppress("MagicNumber")
            2 -> {
                val locationMapper = f0.get() as LocationMapper
                val timeSource = f1.get() as ModeStreamSource
                val sensorChecker = f2.get() as TimeProvider
                LocationFlowSource(locationMapper, timeSource, sensorChecker)
            }
            @Suppress("MagicNumber")
            3 -> {
                val a = f0.get() as SensorChecker
                val b = f1.get() as ConfigProvider2
                val c = f2.get() as SnapshotProvider
                ExtDrivingSessionFactory(a, b, c)
            }
            @Suppress("MagicNumber", "UNCHECKED_CAST", "NullChecked")
            4 -> {
                val config = f0.get() as EngineConfiguration
                // PLAYBACK resolves f2, while any other mode, such as NONE or RECORD, resolves f1.
                // Only the chosen provider is called.
                val selectedProvider = when (config.playbackMode) {
                    PlaybackMode.PLAYBACK -> f2 // sensorPlayback
                    else -> f1 // noSensorPlayback
                }
                val playback = selectedProvider.get() as DrareRiaUriHandler
                ProvisionChecks.checkNotNullReturn(playback)
                playback
            }
            @Suppress("MagicNumber")
            5 -> {
                val b = f0.get() as SensorChecker
                val c = f1.get() as ConfigProvider2
                val e = f2.get() as SnapshotProvider
                MovingStateFactory(b, c, e)
            }
            @Suppress("MagicNumber")
            6 -> {
                val store = f0.get() as DrareRiaStore
                val cache = f1.get() as SensorHub
                val excluder = f2.get() as DispatcherProvider
                StateDataInserter(store, cache, excluder)
            }
            @Suppress("MagicNumber")
            7 -> {
                // In this branch f0 holds the ConfigProvider2 and f1 the SensorChecker, the
                // reverse of branches 0, 3 and 5, and the constructor takes the SensorChecker
                // first.
                val b = f0.get() as ConfigProvider2
                val c = f1.get() as SensorChecker
                val e = f2.get() as SnapshotProvider
                DrivingAlgorithmFactory(c, b, e)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val a = f0 as Provider<Array<RecordStore<*>>>
                val b = f1.get() as TimeProvider
                val c = f2.get() as LongValueHolder
                ImuCleanupManager(a, b, c)
            }
        }
    }
}
