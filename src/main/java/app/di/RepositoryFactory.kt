/*
 * Builds one of eight objects for a dependency-injection graph from four stored providers, and
 * kind picks the branch in get(). The primary constructor takes the providers first and kind last.
 * The two secondary constructors fix kind 0 or kind 7 and reorder their arguments into the stored
 * fields. get() casts each provider to the type its branch needs, so a mismatched provider only
 * shows up as a ClassCastException when get() runs. Each call resolves the providers again and
 * builds a new object, and nothing is cached.
 */
package app.di

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.media.AudioManager
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.zentetra.di.ComponentProvider
import componentcontrol.ComponentEnabler
import app.zentetra.di.PermissionEnablerProvider
import channelapi.BrandsApi
import channelapi.ChannelApi
import app.guidekit.user.UserSettings
import app.messaging.MessagingSettings
import app.providers.SystemServiceProvider
import app.sensor.AudioRouteFlows
import app.sensor.BuildMaster
import diagnostics.DiagnosticEventSink
import app.sensor.GeofenceManager2
import app.sensor.ImpactRecordBuilder
import app.sensor.FusedLocationClientSource
import app.sensor.SensorConverter
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import app.sensor.ImpactTickHistory
import app.sensor.ServiceFactory6
import app.sensor.ServiceFactory9
import app.sensor.StringMatcher
import app.support.ActivityHost
import buildinfo.BuildVersion
import permissions.PermissionChecker
import clock.TimeProvider2
import app.time.format.ElapsedTimeFormatter
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatRequesterImpl
import com.google.android.gms.location.GeofencingClient
import kotlinx.coroutines.CoroutineScope
import zendesk.guidekit.android.internal.data.GuideKitRepository
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationsListRepository
import zendesk.messaging.android.internal.conversationslistscreen.g_2
import zendesk.messaging.android.internal.n_2

// kind selects which object get() builds from the four dependencies.
class RepositoryFactory(
    @JvmField val firstDependency: javax.inject.Provider<*>,
    @JvmField val secondDependency: javax.inject.Provider<*>,
    @JvmField val thirdDependency: javax.inject.Provider<*>,
    @JvmField val fourthDependency: javax.inject.Provider<*>,
    @JvmField val kind: Int,
) : Provider<Any?> {

    /**
     * Fixes kind 0, and converter is not stored. fourthDependency must be a
     * com.talvario.mobilesdk.core.internal.b, because kind 0 casts it back to that type to obtain
     * the repository.
     */
    constructor(converter: SensorConverter, firstDependency: InstanceFactory<*>, secondDependency: InstanceFactory<*>, thirdDependency: InstanceFactory<*>, fourthDependency: com.talvario.mobilesdk.core.internal.b) : this(
        firstDependency,
        secondDependency,
        thirdDependency,
        fourthDependency,
        0
    )

    /**
     * Fixes kind 7, which get() handles in its else branch. The InstanceFactory is the last argument
     * here but becomes firstDependency.
     */
    constructor(secondDependency: Provider<*>, thirdDependency: Provider<*>, fourthDependency: Provider<*>, firstDependency: InstanceFactory<*>) : this(
        firstDependency,
        secondDependency,
        thirdDependency,
        fourthDependency,
        7
    )

    /**
     * Several branches cast slots to concrete provider classes, such as ServiceProvider,
     * SystemServiceProvider or ServiceFactory6. Those slots must hold exactly those provider
     * types, not just any Provider, or the cast throws.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val messagingSettings = (firstDependency as InstanceFactory<*>).get() as MessagingSettings
                val lorlaVex = (secondDependency as InstanceFactory<*>).get() as zendesk.lorlavex.android.a_2
                val activityHost = (thirdDependency as InstanceFactory<*>).get() as ActivityHost
                // Only the repository is resolved through a provider call. The other three inputs
                // are read straight from InstanceFactory instances.
                val repository = (fourthDependency as com.talvario.mobilesdk.core.internal.b).get() as ConversationsListRepository
                val event = n_2.a
                g_2(
                    messagingSettings,
                    lorlaVex,
                    activityHost,
                    repository,
                )
            }

            1 -> {
                // Kind 1 expects a mix of provider classes: ServiceFactory6 in the second and
                // fourth slots and ComponentProvider in the third.
                val context = (firstDependency as Provider).get() as Context
                val stringMatcher = (secondDependency as ServiceFactory6).get() as StringMatcher
                val locationClient = (thirdDependency as ComponentProvider).get() as FusedLocationClientSource
                val playServices = (fourthDependency as ServiceFactory6).get() as GeofencingClient
                GeofenceManager2(context, stringMatcher, locationClient, playServices)
            }

            2 -> {
                val suspendString = (firstDependency as Provider).get() as ImpactTickHistory
                val timeProvider = (secondDependency as Provider).get() as app.sensor.TimeProvider
                val sensorEvents = (thirdDependency as javax.inject.Provider).get() as DrareRiaEventSource
                val sensorMetadata = (fourthDependency as javax.inject.Provider).get() as DrareRiaMetadata
                // All four inputs go straight into the constructor in slot order. The third and
                // fourth only need to be javax Providers.
                ImpactRecordBuilder(suspendString, timeProvider, sensorEvents, sensorMetadata)
            }

            3 -> {
                val audioManager = (firstDependency as Provider).get() as AudioManager
                // A kind-5 ServiceProvider returns BluetoothManager.adapter, which Android gives
                // as null on devices without Bluetooth, hence the nullable cast. AudioRouteFlows
                // receives any null unchanged.
                val adapter = (secondDependency as ServiceProvider).get() as BluetoothAdapter?
                val stringMatcher = (thirdDependency as Provider).get() as app.sensor.PermissionChecker
                val buildMaster = (fourthDependency as Provider).get() as BuildMaster
                AudioRouteFlows(audioManager, adapter, stringMatcher, buildMaster)
            }

            4 -> {
                // firstDependency is used without a cast to a provider class, so any Provider that
                // yields a DiagnosticEventSink fits. The second must be a
                // PermissionEnablerProvider and the third a ServiceFactory9.
                val diagnosticSink = firstDependency.get() as DiagnosticEventSink
                val enabler = (secondDependency as PermissionEnablerProvider).get() as ComponentEnabler
                val timeProvider = (thirdDependency as ServiceFactory9).get() as TimeProvider2
                val dirtyTracker = fourthDependency.get() as com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
                com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageImpl(diagnosticSink, enabler, timeProvider, dirtyTracker)
            }

            5 -> {
                // Kind 5 casts none of its providers to a provider class, so any Provider types
                // work as long as their values have the listed types.
                val eventSource = firstDependency.get() as com.talvario.mobilesdk.zentetra.internal.event.EventSource2
                val runner = secondDependency.get() as com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
                val diagnosticSink = thirdDependency.get() as DiagnosticEventSink
                val formatter = fourthDependency.get() as ElapsedTimeFormatter
                com.talvario.mobilesdk.zentetra.internal.diagnostics.DetectingDiagnosticsReporterImpl(eventSource, runner, diagnosticSink, formatter)
            }

            6 -> {
                // The fourth slot must be a SystemServiceProvider, the same class that
                // ProviderFactory's default branch reads a Boolean from. Here its value must be a
                // PermissionChecker.
                val context = (firstDependency as InstanceFactory<*>).get() as Context
                val buildVersion = secondDependency.get() as BuildVersion
                val playLocation = (thirdDependency as Provider).get() as com.google.android.gms.location.ActivityRecognitionClient
                val permissionChecker = (fourthDependency as SystemServiceProvider).get() as PermissionChecker
                InstantUatRequesterImpl(context, buildVersion, playLocation, permissionChecker)
            }

            else -> {
                // Reached for kind 7 and for any other kind outside 0 to 6. Providers are read in
                // the order second, third, fourth, first, which follows the repository's
                // constructor parameters rather than slot order.
                val channelApi = (secondDependency as Provider).get() as ChannelApi
                val brandsApi = (thirdDependency as Provider).get() as BrandsApi
                // The local data source and the preferences object are created directly on every
                // call instead of coming from a provider, so each repository gets its own.
                val localDataSource = zendesk.guidekit.android.internal.data.a_2()
                val preferences = zendesk.guidekit.android.internal.data.b()
                val userSettings = (fourthDependency as Provider).get() as UserSettings
                val scope = (firstDependency as InstanceFactory<*>).get() as CoroutineScope
                GuideKitRepository(channelApi, brandsApi, localDataSource, preferences, userSettings, scope)
            }
        }
    }
}
