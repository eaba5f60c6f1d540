/*
 * Builds one of nine objects on each get() call. The id fixed at construction picks the branch,
 * and every constructor argument comes from the three stored providers. The four constructors
 * store the same three providers but take them in different orders and under different declared
 * provider types, so callers must match arguments to parameter names rather than to positions.
 * Each branch casts provider values to the types its target needs, so a provider bound to the
 * wrong type fails with ClassCastException only when get() runs. Nothing is cached: every get()
 * reads the providers again and builds a new instance.
 */
package app.diagnostics

import android.content.Context
import clock.TimeProvider2
import com.talvario.mobilesdk.crash.internal.CrashConfiguration
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionCheckStageImpl
import com.talvario.mobilesdk.zentetra.internal.event.filters.OldGeofenceBreakFilterImpl
import com.talvario.mobilesdk.fgs.internal.InternalFgsManagerImpl
import com.google.android.gms.location.GeofencingClient
import config.EffectiveConfigSource
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import frontend.FrontendEventsTracker
import listener.ExperimentListener
import inject.ValueProvider
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import kotlinx.serialization.json.Json
import app.sensor.GeofenceRegistrar
import app.sensor.HandlerProvider
import app.di2.ProviderWrapper
import services.ServiceCoordinator
import services.ServiceRegistry
import services.ServiceSettings
import services.ServiceStore
import diagnostics.DiagnosticEventSink
import storage.ZendeskStorage
import app.support.ZendeskComponentConfig
import zendesk.android.internal.proactivemessaging.ProactiveMessagingManager

/** Creates the instance selected by [id] from up to three upstream providers. */
class ComponentFactory : dagger.internal.Provider<Any> {
    /**
     * Selects the branch in get(). Values 0 to 7 each pick a fixed branch, and every other value,
     * negatives included, falls to the else branch.
     */
    val id: Int
    /**
     * The three provider fields have no fixed role. Each branch decides which one supplies which
     * argument, so branch 1 reads its ServiceSettings from this field and branch 0 reads its clock
     * from it.
     */
    val firstProvider: ValueProvider<*>
    val secondProvider: ValueProvider<*>
    val thirdProvider: ValueProvider<*>

    /**
     * Stores the providers by name, as the other constructors do with reordered parameters.
     * Swapping two arguments of compatible provider types still compiles, but it sends values to
     * the wrong constructor argument and fails at the branch's cast.
     */
    constructor(
        firstProvider: dagger.internal.Provider<*>,
        secondProvider: ValueProvider<*>,
        thirdProvider: ValueProvider<*>,
        id: Int,
    ) {
        this.id = id
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    constructor(
        thirdProvider: Provider<*>,
        secondProvider: ValueProvider<*>,
        firstProvider: ProviderWrapper<*>,
        id: Int,
    ) {
        this.id = id
        this.thirdProvider = thirdProvider
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
    }

    constructor(
        secondProvider: ValueProvider<*>,
        firstProvider: dagger.internal.Provider<*>,
        thirdProvider: Provider<*>,
        id: Int,
    ) {
        this.id = id
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
        this.thirdProvider = thirdProvider
    }

    constructor(
        secondProvider: ValueProvider<*>,
        thirdProvider: Provider<*>,
        firstProvider: Provider<*>,
        id: Int,
    ) {
        this.id = id
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
        this.firstProvider = firstProvider
    }

    /**
     * Reads the providers in the order each branch lists them and returns the built object typed
     * as Any, so callers cast it back to the type they expect for this id.
     */
    override fun get(): Any {
        return when (id) {
            0 -> {
                val configSource = thirdProvider.get() as EffectiveConfigSource
                val eventSink = secondProvider.get() as DiagnosticEventSink
                val timeProvider = firstProvider.get() as TimeProvider2
                ConfigDiagnosticsReporter(configSource, eventSink, timeProvider)
            }
            1 -> {
                val serviceStore = secondProvider.get() as ServiceStore
                val serviceRegistry = thirdProvider.get() as ServiceRegistry
                val serviceSettings = firstProvider.get() as ServiceSettings
                ServiceCoordinator(serviceStore, serviceRegistry, serviceSettings)
            }
            2 -> {
                val context = secondProvider.get() as Context
                val locationClient = firstProvider.get() as GeofencingClient
                val requestFactory = thirdProvider.get() as HandlerProvider
                GeofenceRegistrar(context, locationClient, requestFactory)
            }
            3 -> {
                val frontendEventsRepository =
                    secondProvider.get() as zendesk.android.internal.frontendevents.b
                val ioDispatcher = firstProvider.get() as CoroutineDispatcher
                val proactiveMessagingManager = thirdProvider.get() as ProactiveMessagingManager
                FrontendEventsTracker()
            }
            // This branch reads the configuration and the client straight from an InstanceFactory
            // instead of calling get(). Both providers must therefore be InstanceFactory instances, or the
            // cast throws.
            4 -> {
                val configuration = (secondProvider as InstanceFactory<*>).get() as CrashConfiguration
                val okHttpClient = (firstProvider as InstanceFactory<*>).get() as OkHttpClient
                val json = thirdProvider.get() as Json
                val baseUrl = configuration.crashAssistBaseUrl
                // Retrofit rejects a base URL that does not end in a slash, so one is appended
                // when missing: "base/v1" becomes "base/v1/", while "base/v1/" is kept. An empty
                // URL makes last() throw NoSuchElementException.
                val normalizedBaseUrl = if (baseUrl.last() != '/') baseUrl + "/" else baseUrl
                // Media type that the kotlinx.serialization converter attaches to the request
                // bodies it encodes.
                val mediaType = "application/json".toMediaType()
                // A new Retrofit instance with its own converter is built on every get() for id 4,
                // and it uses the supplied OkHttpClient.
                Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(normalizedBaseUrl)
                    .addConverterFactory(json.asConverterFactory(mediaType))
                    .build()
            }
            5 -> {
                val permissionChecker =
                    thirdProvider.get() as com.talvario.mobilesdk.zentetra.internal.permission.PermissionObserver
                val eventSink = secondProvider.get() as DiagnosticEventSink
                val timeProvider = firstProvider.get() as TimeProvider2
                PermissionCheckStageImpl(permissionChecker, eventSink, timeProvider)
            }
            6 -> {
                val timeProvider = firstProvider.get() as TimeProvider2
                val geofenceSource =
                    secondProvider.get() as com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
                val filterSettings = thirdProvider.get() as ExperimentListener
                OldGeofenceBreakFilterImpl(timeProvider, geofenceSource, filterSettings)
            }
            7 -> {
                // The Context is taken directly from an InstanceFactory, so this provider must be one.
                val context = (firstProvider as InstanceFactory<*>).get() as Context
                val instantTriggers =
                    secondProvider.get() as com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggers
                val serviceController = thirdProvider.get() as EffectiveConfigSource
                InternalFgsManagerImpl(context, instantTriggers, serviceController)
            }
            else -> {
                val componentConfig = secondProvider.get() as ZendeskComponentConfig
                val networkDependency = thirdProvider.get() as zendesk.android.internal.network.b
                val storage = firstProvider.get() as ZendeskStorage
                zendesk.android.internal.network.a_2(componentConfig, networkDependency, storage)
            }
        }
    }
}
