/*
 * A Dagger provider that builds one of six types on every get() call, chosen by factoryId, from
 * the values of two injected providers. The two constructors set the same three fields and differ
 * only in argument order. Which provider supplies which argument varies by branch: id 0 takes
 * SdkConfiguration2 from primaryProvider, while id 1 takes Context from it. Each branch casts the
 * provider values, so wiring the wrong providers for an id fails with ClassCastException at get()
 * time, not at construction.
 */
package app.sensor

import android.content.Context
import android.os.PowerManager
import com.google.android.gms.common.GoogleApiAvailability
import dagger.internal.InstanceFactory
import javax.inject.Provider
import app.di2.ValueProvider
import kotlinx.coroutines.CoroutineScope
import drareria.DrareRiaIdProvider
import drareria.DrareRiaEventSource

//region region: genericized lazy provider for a constructed type
@Suppress("UNCHECKED_CAST", "kotlin:S1172")
internal class ServiceFactory10 : dagger.internal.Provider<Any?> {
    private val factoryId: Int
    private val primaryProvider: Provider<*>
    private val secondaryProvider: ValueProvider

    constructor(primaryProvider: InstanceFactory<*>, secondaryProvider: ValueProvider, factoryId: Int) {
        this.factoryId = factoryId
        this.primaryProvider = primaryProvider
        this.secondaryProvider = secondaryProvider
    }

    constructor(secondaryProvider: ValueProvider, primaryProvider: InstanceFactory<*>, factoryId: Int) {
        this.factoryId = factoryId
        this.secondaryProvider = secondaryProvider
        this.primaryProvider = primaryProvider
    }

    /**
     * Nothing is cached, so every call builds a new instance.
     */
    override fun get(): Any? {
        return when (factoryId) {
            0 -> {
                val sampler = secondaryProvider.get() as SensorChecker
                val config = primaryProvider.get() as SdkConfiguration2
                NoloStillStateFactory(sampler, config)
            }
            1 -> {
                val api = secondaryProvider.get() as GoogleApiAvailability
                val context = primaryProvider.get() as Context
                PlayServicesAvailabilityMonitor(api, context)
            }
            2 -> {
                val provider = primaryProvider.get() as DrareRiaIdProvider
                val scope = secondaryProvider.get() as CoroutineScope
                InstallIdProvider(provider, scope)
            }
            3 -> {
                val provider = primaryProvider.get() as Context
                val scope = secondaryProvider.get() as DispatcherProvider
                // Id 3 always passes the fixed tag "fil" to DirectoryFileStore.
                val tag = "fil"
                DirectoryFileStore(provider, tag, scope)
            }
            4 -> {
                val powerManager = secondaryProvider.get() as PowerManager
                val context = primaryProvider.get() as Context
                BaseDataContinuation(powerManager, context)
            }
            else -> {
                val eventSource = primaryProvider.get() as DrareRiaEventSource
                val dispatcherProvider = secondaryProvider.get() as DispatcherProvider
                val metricsRecorder = MetricsRecorder
                checkNotNull(metricsRecorder)
                StartupTask(eventSource, dispatcherProvider, metricsRecorder)
            }
        }
    }
}
//endregion
