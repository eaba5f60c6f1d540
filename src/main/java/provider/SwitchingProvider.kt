/*
 * Serves as one javax.inject.Provider whose get() builds one of nine kinds of dependency, chosen
 * by the integer id fixed at construction. Ids 0 to 7 each have their own branch and every other
 * id takes the last one. Each branch reads the four held providers, casts each result to the exact
 * type it expects and passes the values to a constructor, sometimes in a different order. The
 * secondary constructors fix id at 0 or 5 and map their arguments onto first to fourth. Nothing is
 * cached in this class: each get() call builds a new object, and for id 0 also a new provider
 * graph.
 */
package provider

import android.content.Context
import android.content.pm.PackageInfo
import android.location.LocationManager
import appinfo.PackageInfoProvider
import build.BuildVersion
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.AuthUserProfileStore
import com.talvario.mobilesdk.core.internal.CoreModuleProvider
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl
import com.talvario.mobilesdk.crash.internal.CrashAssistAccidentsApi
import com.talvario.mobilesdk.crash.internal.CrashDao
import com.talvario.mobilesdk.crash.internal.CrashRepositoryImpl
import com.talvario.mobilesdk.crash.internal.RoadsideForCrashDao
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineFactory
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofencePlanterImpl
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.CoroutineScopeProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import app.sensor.CollectorSource
import common.CompositeFactory
// Ids 1-3 are the sensor bindings of app.binding.BindingProviderFactory, whose 3rd input of id 1 is the
// CollectorSource and 4th of id 3 the GsonMapSanitizer; the *Provider/*Factory inputs are used only by get().
import app.sensor.FlowSource
import app.sensor.HandlerProvider
import common.IndexedFactory
import common.IndexedSwitchingFactory
import app.sensor.LocationClientProvider
import app.sensor.LocationUpdateSource
import common.PairSwitchingFactory
import app.sensor.GsonMapSanitizer
import app.sensor.SensorCollectionStarter
import app.sensor.SensorDataSink
import app.sensor.SensorFlowController
import common.SwitchingFactory
import app.sensor.TagListHandler
import config.UserSettings
import data.DataModule
import app.messaging.MessagingSettings
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import diagnostics.AppInfoReporter
import events.DiagnosticEventSink
import exits.ExitDetailSourceFactory
import factory.PairFactory
import kotlinx.coroutines.CoroutineScope
import lastprocessexit.ExitDetailSource
import locale.LocaleProvider
import module.ClientModule
import modules.ConversationModule
import app.network.ApiClient
import permissions.PermissionChecker
import settings.SensorSettings
import time.TimeProvider2
import wiring.ConversationFactory
import wiring.GuideKitClientFactory

/**
 * The roles of first to fourth are not fixed, because each branch of get() casts them differently.
 * A provider that does not match the cast its id needs fails with a ClassCastException only when
 * get() runs, not at construction. Every cast also targets a non-null type, so a provider that
 * returns null throws at the cast too.
 */
class SwitchingProvider(
    val first: javax.inject.Provider<*>,
    val second: javax.inject.Provider<*>,
    val third: Provider<*>,
    val fourth: Provider<*>,
    val id: Int,
) : javax.inject.Provider<Any?> {

    /**
     * Sets id to 5. The InstanceFactory passed last becomes first, and branch 5 reads its instance as
     * the session info provider.
     */
    constructor(second: javax.inject.Provider<*>, third: SwitchingFactory, fourth: PairSwitchingFactory, first: InstanceFactory<*>) :
        this(first, second, third, fourth, 5)

    /**
     * Sets id to 0. The four InstanceFactory inputs must hold, in order, a Context, a base URL String,
     * MessagingSettings and a CoroutineScope.
     */
    constructor(module: ClientModule, first: InstanceFactory<*>, second: InstanceFactory<*>, third: InstanceFactory<*>, fourth: InstanceFactory<*>) :
        this(first, second, third, fourth, 0)

    // Each id builds a different dependency from the four held providers.
    override fun get(): Any? {
        // There is no range check on id: for example id 8, 42 and -1 all reach the else branch, so
        // an id outside 0 to 7 is never rejected and instead builds the last dependency.
        when (id) {
            0 -> {
                // Branch 0 reads only stored instances, so all four slots must be InstanceFactory
                // here; the constructor taking a ClientModule supplies exactly that shape.
                val context: Context = (first as InstanceFactory<*>).get() as Context
                val baseUrl: String = (second as InstanceFactory<*>).get() as String
                val messagingSettings: MessagingSettings = (third as InstanceFactory<*>).get() as MessagingSettings
                val coroutineScope: CoroutineScope = (fourth as InstanceFactory<*>).get() as CoroutineScope
                // The settings combine the base URL with the identifier from MessagingSettings.
                // They are wrapped once in settingsInstance, and that same instance goes to both
                // the state machine factory and the client factory.
                val userSettings = UserSettings(baseUrl, messagingSettings.identifier)
                val guideModule = zendesk.guidekit.android.internal.di.module.a_2()
                val dataModule = DataModule(0)
                val stateMachineFactory = StateMachineFactory()
                val conversationModule = ConversationModule()
                val settingsInstance = InstanceFactory.create(userSettings)
                // Every DoubleCheck made in this branch lives only for one get() call. It makes
                // the consumers within this graph share one instance, but a second get() with id 0
                // rebuilds all of them and returns a different ApiClient.
                val stateMachineProvider: Provider<*> =
                    DoubleCheck.provider(PairFactory(stateMachineFactory, settingsInstance, 11))
                val guideModuleProvider: Provider<*> = DoubleCheck.provider(IndexedFactory(21, guideModule))
                // The Context is wrapped once, and the same contextInstance feeds both the
                // SwitchingFactory and the PairSwitchingFactory below.
                val contextInstance = InstanceFactory.create(context)
                val contextFactory = SwitchingFactory(contextInstance, 12)
                val contextDependentProvider: Provider<*> = DoubleCheck.provider(
                    zendesk.guidekit.android.internal.di.module.c_2(guideModule, contextFactory, 0)
                )
                val contextBoundProvider: Provider<*> =
                    DoubleCheck.provider(PairSwitchingFactory(guideModule, contextInstance, 10))
                // combinedProvider takes guideModuleProvider, contextDependentProvider and
                // contextBoundProvider as inputs, so it must be created after them. The same rule
                // sets the order of every provider below it.
                val combinedProvider: Provider<*> = DoubleCheck.provider(
                    CompositeFactory(guideModule, guideModuleProvider, contextDependentProvider, contextBoundProvider)
                )
                val defaultsProvider: Provider<*> =
                    DoubleCheck.provider(zendesk.guidekit.android.internal.di.module.b())
                // guideProvider is memoized and then handed to both dataProvider and
                // conversationProvider. Within this call both draw on one shared instance instead
                // of each building its own.
                val guideProvider: Provider<*> = DoubleCheck.provider(
                    zendesk.guidekit.android.internal.di.module.d_2(
                        guideModule,
                        stateMachineProvider,
                        combinedProvider,
                        defaultsProvider
                    )
                )
                val dataProvider: Provider<*> = DoubleCheck.provider(
                    zendesk.guidekit.android.internal.di.module.c_2(dataModule, guideProvider, 1)
                )
                val conversationProvider: Provider<*> =
                    DoubleCheck.provider(PairSwitchingFactory(conversationModule, guideProvider, 9))
                val scopeInstance = InstanceFactory.create(coroutineScope)
                // The client factory receives the data and conversation providers plus the
                // settings and scope instances. It runs only through the DoubleCheck on the next
                // line, which is asked for its value at once.
                val clientFactory = GuideKitClientFactory(dataProvider, conversationProvider, settingsInstance, scopeInstance)
                val apiClient: ApiClient = DoubleCheck.provider(IndexedSwitchingFactory(18, clientFactory)).get() as ApiClient
                Preconditions.checkNotNull(apiClient)
                return apiClient
            }
            1 -> {
                // The values go to SensorFlowController in the same order they are read: settings,
                // flow source, collector source, scope.
                val sensorSettings: SensorSettings = (first as javax.inject.Provider<*>).get() as SensorSettings
                val flowSource: FlowSource = (second as Provider<*>).get() as FlowSource
                val flowSink: CollectorSource = third.get() as CollectorSource
                val coroutineScope: CoroutineScope = fourth.get() as CoroutineScope
                return SensorFlowController(sensorSettings, flowSource, flowSink, coroutineScope)
            }
            2 -> {
                // The argument order differs from the read order: the location client provider
                // from third goes first, then the manager, the handler provider and the tag list
                // handler. The second slot must be a DoubleCheck, so a plain provider there fails
                // the cast.
                val handlerProvider: HandlerProvider = (first as Provider<*>).get() as HandlerProvider
                val manager: LocationManager = (second as DoubleCheck<*>).get() as LocationManager
                val locationClientProvider: LocationClientProvider = third.get() as LocationClientProvider
                val tagListHandler: TagListHandler = (fourth as Provider<*>).get() as TagListHandler
                return LocationUpdateSource(locationClientProvider, manager, handlerProvider, tagListHandler)
            }
            3 -> {
                // The read order matches the SensorCollectionStarter argument order. Each call
                // fetches fresh inputs from all four providers and builds a new starter.
                val sensorSettings: SensorSettings = (first as javax.inject.Provider<*>).get() as SensorSettings
                val collectorSource: CollectorSource = (second as Provider<*>).get() as CollectorSource
                val sensorDataSink: SensorDataSink = third.get() as SensorDataSink
                val recorder: GsonMapSanitizer = (fourth as Provider<*>).get() as GsonMapSanitizer
                return SensorCollectionStarter(sensorSettings, collectorSource, sensorDataSink, recorder)
            }
            4 -> {
                // A new DefaultCoroutineDispatchers is made on every call rather than taken from a
                // provider. It is passed first, ahead of the four provided values.
                val dispatchers = DefaultCoroutineDispatchers()
                // The first and third slots must be the concrete CoroutineScopeProvider and
                // CoreModuleProvider types. The second and fourth only need to be providers of
                // AuthApi and AuthUserProfileStore.
                val coroutineScope: CoroutineScope = (first as CoroutineScopeProvider).get() as CoroutineScope
                val authApi: AuthApi = second.get() as AuthApi
                val sessionController: SessionController = (third as CoreModuleProvider).get() as SessionController
                val authUserProfileStore: AuthUserProfileStore = fourth.get() as AuthUserProfileStore
                return AuthenticationManagerImpl(dispatchers, coroutineScope, authApi, sessionController, authUserProfileStore)
            }
            5 -> {
                // This branch reads first last. Its SessionInfoProvider goes fourth to
                // CrashRepositoryImpl, just before a dispatchers object that is created anew on
                // each call.
                val crashAssistApi: CrashAssistAccidentsApi = second.get() as CrashAssistAccidentsApi
                val crashDao: CrashDao = (third as SwitchingFactory).get() as CrashDao
                val roadsideForCrashDao: RoadsideForCrashDao = (fourth as PairSwitchingFactory).get() as RoadsideForCrashDao
                val sessionInfoProvider: SessionInfoProvider = (first as InstanceFactory<*>).get() as SessionInfoProvider
                val dispatchers = DefaultCoroutineDispatchers()
                return CrashRepositoryImpl(crashAssistApi, crashDao, roadsideForCrashDao, sessionInfoProvider, dispatchers)
            }
            6 -> {
                // The Context comes from an InstanceFactory and the permission checker from a
                // PairFactory. InstantGeofencePlanterImpl takes build version, permission checker,
                // context and location client, so its argument order differs from the read order.
                val context: Context = (first as InstanceFactory<*>).get() as Context
                val buildVersion: BuildVersion = second.get() as BuildVersion
                val locationClient: com.google.android.gms.location.e_2 =
                    third.get() as com.google.android.gms.location.e_2
                val permissionChecker: PermissionChecker = (fourth as PairFactory).get() as PermissionChecker
                return InstantGeofencePlanterImpl(buildVersion, permissionChecker, context, locationClient)
            }
            7 -> {
                // Only the third and fourth slots need concrete types here,
                // ExitDetailSourceFactory and PackageInfoProvider. The four values are passed to
                // AppInfoReporter in the same order they are read.
                val diagnosticEventSink: DiagnosticEventSink = first.get() as DiagnosticEventSink
                val timeProvider: TimeProvider2 = (second as Provider<*>).get() as TimeProvider2
                val exitDetailSource: ExitDetailSource = (third as ExitDetailSourceFactory).get() as ExitDetailSource
                val info: PackageInfo = (fourth as PackageInfoProvider).get() as PackageInfo
                return AppInfoReporter(diagnosticEventSink, timeProvider, exitDetailSource, info)
            }
            else -> {
                // Reached by every id outside 0 to 7. The four slots must be an InstanceFactory, a
                // SwitchingFactory, a ConversationFactory and a PairFactory, in that order. The
                // Boolean from the PairFactory is cast to a non-null type, so a null value there
                // throws.
                val context: Context = (first as InstanceFactory<*>).get() as Context
                val localeProvider: LocaleProvider = (second as SwitchingFactory).get() as LocaleProvider
                val conversationRepository: zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2 =
                    (third as ConversationFactory).get()
                        as zendesk.messaging.android.internal.conversationslistscreen.conversation.a_2
                val booleanValue: Boolean = (fourth as PairFactory).get() as Boolean
                return zendesk.messaging.android.internal.c_2(context, localeProvider, conversationRepository, booleanValue)
            }
        }
    }
}
