/*
 * Wires the core SDK object graph by hand from Dagger factory classes, starting from the context,
 * configuration and initializer passed in. Providers wrapped in DoubleCheck.provider build their
 * object on the first get() and return that same instance afterwards. Three OkHttp clients are
 * layered: a base client with common headers, an auth client built on the base client, and an API
 * client built on the base client with a session interceptor and a time-source module. Several
 * getters construct a new object on every read instead of caching one.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.internal.apilog.AuthenticationManagerLogger
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.apilog.SessionActivatorLogger
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoSource
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import factories.ModuleSwitchingFactory
import factories.SwitchingFactory
import initprovider.InitializerFactory
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider
import okhttp3.OkHttpClient
import sdkinfo.SdkInfoModuleFactory
import session.SessionStoreProvider
import triggersensor.TriggerSensorModuleFactory

/**
 * Wiring of the core SDK dependencies.
 */
internal class CoreComponentImpl(
    override val context: Context,
    override val coreConfiguration: CmtCoreConfiguration,
    private val initializer: CoreAsyncInitializer
) : CoreComponent {

    /**
     * InstanceFactory wraps the ready-made configuration and initializer as providers so they can
     * feed the factory constructors below.
     */
    private val configurationProvider = InstanceFactory.create(coreConfiguration)
    private val initializerProvider = InstanceFactory.create(initializer)

    /**
     * Shared by the header interceptor and appInfoManagerProvider, so both draw from the same
     * initializer-backed factory.
     */
    private val appInfoDependency = InitializerFactory(initializerProvider, 2)
    private val systemServiceProvider =
        SwitchingFactory(13, ContextFactory(InstanceFactory.create(context)))
    private val telemetryProvider: Provider<SdkInfoModule> =
        DoubleCheck.provider(SdkInfoModuleFactory.InstanceHolder.INSTANCE)

    /**
     * The lambda passed as the custom version runs whenever the interceptor factory's get() runs.
     * It builds a new UserAgentProvider from the system service and telemetry providers.
     */
    private val baseHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(
        OkHttpClientProvider(
            configurationProvider,
            ConfigurationInterceptorProvider(
                configurationProvider,
                appInfoDependency,
                Provider { UserAgentProvider(coreConfiguration, "8.3.0", systemServiceProvider.get() as IdProvider, telemetryProvider.get()) }
            )
        )
    )

    // Built on top of the base client only
    private val authHttpClientProvider: Provider<OkHttpClient> =
        DoubleCheck.provider(AuthHttpClientProvider(baseHttpClientProvider))

    /**
     * Feeds only the API client, and its session store draws from the same initializerProvider as
     * the other initializer-backed dependencies.
     */
    private val tokenInterceptorProvider =
        SessionInterceptorProvider(SessionStoreProvider(initializerProvider, 5) as Provider<SessionController>)
    private val timeSourceProvider: Provider<TriggerSensorModule> =
        DoubleCheck.provider(TriggerSensorModuleFactory.InstanceHolder.INSTANCE)

    // Built on top of the base client with the session interceptor
    private val apiHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(
        ApiHttpClientProvider(
            baseHttpClientProvider, tokenInterceptorProvider, ModuleSwitchingFactory(timeSourceProvider, 3)
        )
    )

    private val sessionDependency = InitializerFactory(initializerProvider, 3)
    /**
     * One cached redacter is shared by both logging decorators below, the authentication manager
     * and the session activator.
     */
    private val piiRedacterProvider: Provider<PiiRedacter> =
        DoubleCheck.provider(CoreProvider.InstanceHolder.INSTANCE) as Provider<PiiRedacter>

    /**
     * Decorates the authentication manager taken from sessionDependency with API logging under the
     * "API.AuthenticationManager" tag. DoubleCheck keeps one decorated instance for all callers.
     */
    private val authenticationManagerProvider: Provider<AuthenticationManager> =
        DoubleCheck.provider(Provider { AuthenticationManagerLogger(sessionDependency.get() as AuthenticationManager, TaggedApiLogger("API.AuthenticationManager"), piiRedacterProvider.get()) })

    private val appInfoManagerProvider: Provider<AppInfoManager> =
        DoubleCheck.provider(SwitchingFactory(14, appInfoDependency)) as Provider<AppInfoManager>

    override val appInfoManager: AppInfoManager
        get() = appInfoManagerProvider.get()
    override val authenticationManager: AuthenticationManager
        get() = authenticationManagerProvider.get()
    /**
     * The public httpClient is the session-aware API client, while secureHttpClient returns the
     * auth client.
     */
    override val httpClient: OkHttpClient
        get() = apiHttpClientProvider.get()
    override val locationProvider: EventStore
        get() {
            // A new activator and logging wrapper are built on every read; only the redacter is
            // shared.
            val sessionActivator = InitAwaitSessionActivator(initializer)
            val piiRedacter = piiRedacterProvider.get()
            return SessionActivatorLogger(
                sessionActivator, TaggedApiLogger("API.SessionActivator"), piiRedacter
            )
        }
    override val repository: UserProfileRepository
        get() = InitAwaitAuthUserProfileManager(initializer)
    override val timeSource: TriggerSensorWrapper
        get() = timeSourceProvider.get()

    /**
     * These getters construct a new instance on each read, and this component passes them no
     * arguments.
     */
    override val workManager: CoreApiLoggerFactory
        get() = CoreApiLoggerFactory()
    override val eventBus: ApiLoggerFactory
        get() = LoggerFactory()
    /**
     * Returns the same cached telemetry instance that the user-agent builder uses.
     */
    override val storage: SdkInfoRegistry
        get() = telemetryProvider.get()
    override val sessionProvider: LeveledLogger
        get() = LoggerBridge()
    override val deviceInfo: SessionInfoSource
        get() {
            // A new SessionAuthGuard is created on each read, separate from the one that notifier
            // builds for itself.
            val sessionAuthGuard = SessionAuthGuard()
            return InitAwaitSessionInfoProvider(initializer, sessionAuthGuard)
        }
    override val tripRecorder: NetworkErrorExtractor
        get() = ThrowableErrorMapper()
    override val preferences: SessionController
        get() = InitAwaitSessionManager(initializer)
    override val secureHttpClient: OkHttpClient
        get() = authHttpClientProvider.get()
    override val notifier: ModelTransformer
        get() = SessionAuthGuard()
}
