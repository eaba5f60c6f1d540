/*
 * Builds one SDK object on each get(), chosen by the integer type fixed at construction, from
 * three injected providers. Each branch reads the providers it needs and casts their values to the
 * constructor's parameter types, so a provider bound to the wrong type fails with
 * ClassCastException inside get(). Each branch returns a newly constructed object, and nothing is
 * cached here. The role of each provider slot changes with the branch. The three-argument
 * constructor fixes the type to the settings branch, and types outside 0 to 5 build a
 * ConversationsListRepository.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import javax.inject.Provider
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.internal.util.UserAgentProvider
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.internal.CrashFirstCrashTriageManager
import com.talvario.mobilesdk.crash.internal.CrashRepository
import com.talvario.mobilesdk.crash.internal.CrashTriageService
import com.talvario.mobilesdk.fgs.internal.ForegroundServiceTypeResolver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationLogEntryMapper
import zendesk.messaging.android.internal.conversationslistscreen.conversation.ConversationsListRepository

/**
 * Switching provider; [type] selects the instance to build from the three dependency providers.
 */
class ComponentProvider : Factory<Any> {
    /**
     * The meaning of each slot depends on type: for example, firstProvider holds the configuration
     * for types 0 and 1 but the crash repository for type 2.
     */
    private val type: Int
    private val thirdProvider: Provider<*>
    private val firstProvider: Provider<*>
    private val secondProvider: Provider<*>

    constructor(firstProvider: Provider<*>, secondProvider: Provider<*>, thirdProvider: Provider<*>, type: Int) {
        this.type = type
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
        this.thirdProvider = thirdProvider
    }

    /**
     * The argument order differs from the four-argument constructor: the dagger.internal.Provider
     * comes first and fills thirdProvider, which the settings branch passes as its first
     * constructor argument.
     */
    constructor(thirdProvider: dagger.internal.Provider<*>, firstProvider: Provider<*>, secondProvider: Provider<*>) {
        this.type = SETTINGS_PROVIDER
        this.thirdProvider = thirdProvider
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    override fun get(): Any {
        return when (type) {
            RETROFIT_PROVIDER -> {
                // Here the first and second providers must be InstanceFactory; their values are read
                // directly.
                val configuration = (firstProvider as InstanceFactory<*>).get() as CmtCoreConfiguration
                val client = (secondProvider as InstanceFactory<*>).get() as OkHttpClient
                val json = thirdProvider.get() as za.a_2
                val serverUrl = configuration.serverUrl
                // Ensure the base URL ends with a slash
                val baseUrl = if (serverUrl.last() != '/') serverUrl + "/" else serverUrl
                // This is the only converter factory added here; it is built from the json value
                // and the application/json media type.
                val converterFactory: Ra.b = Ra.c_2.a(json, "application/json".toMediaType())
                Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .build()
            }
            USER_AGENT_PROVIDER -> {
                // As in type 0, firstProvider must be an InstanceFactory holding the
                // configuration; any other provider here throws ClassCastException.
                val configuration = (firstProvider as InstanceFactory<*>).get() as CmtCoreConfiguration
                SdkVersionProvider.SdkVersionHolder.get()
                val idProvider = secondProvider.get() as IdProvider
                val sdkInfoRegistry = thirdProvider.get() as SdkInfoRegistry
                UserAgentProvider(configuration, "8.3.0", idProvider, sdkInfoRegistry)
            }
            CRASH_TRIAGE_MANAGER_PROVIDER -> {
                val crashRepository = firstProvider.get() as CrashRepository
                val crashTriageService = secondProvider.get() as CrashTriageService
                val manager = thirdProvider.get() as CrashManager
                CrashFirstCrashTriageManager(crashRepository, crashTriageService, manager)
            }
            FOREGROUND_SERVICE_TYPE_RESOLVER_PROVIDER -> {
                val permissionChecker = firstProvider.get() as W5.a_2
                val buildVersion = secondProvider.get() as Q5.a_2
                // Unlike the other three inputs, Y4.a_2 is constructed here directly rather than
                // provided, so every get() passes a new one.
                val sensorBuffer = Y4.a_2()
                val manifestInfo = thirdProvider.get() as V5.a_2
                ForegroundServiceTypeResolver(permissionChecker, buildVersion, sensorBuffer, manifestInfo)
            }
            ANALYTICS_EVENTS_PROVIDER -> {
                val frontendEvents = firstProvider.get() as zendesk.android.internal.frontendevents.b
                val scope = secondProvider.get() as kotlinx.coroutines.CoroutineScope
                val lorlaVex = thirdProvider.get() as zendesk.lorlavex.android.a_2
                zendesk.android.internal.frontendevents.analyticsevents.b(frontendEvents, scope, lorlaVex)
            }
            SETTINGS_PROVIDER -> {
                val settingsSource = thirdProvider.get() as zendesk.android.settings.internal.a_2
                val json = firstProvider.get() as za.a_2
                val settingsDependency = secondProvider.get() as Ua.c_2
                zendesk.android.settings.internal.c_2(settingsSource, json, settingsDependency)
            }
            else -> {
                // firstProvider must be an InstanceFactory here; the cache below is new on every call.
                val lorlaVex = (firstProvider as InstanceFactory<*>).get() as zendesk.lorlavex.android.a_2
                // The dispatcher is fixed to Dispatchers.Default rather than injected;
                // checkNotNullFromProvides throws NullPointerException if it is null.
                val dispatcher: pa.b = kotlinx.coroutines.Dispatchers.Default
                Preconditions.checkNotNullFromProvides(dispatcher)
                val mapper = thirdProvider.get() as ConversationLogEntryMapper
                val cache = zendesk.messaging.android.internal.conversationslistscreen.conversation.cache.a_2()
                ConversationsListRepository(lorlaVex, dispatcher, mapper, cache)
            }
        }
    }

    /**
     * These are the type codes read by get(); any other value, such as 6 or -1, selects the
     * conversation-list repository branch.
     */
    private companion object {
        const val RETROFIT_PROVIDER = 0
        const val USER_AGENT_PROVIDER = 1
        const val CRASH_TRIAGE_MANAGER_PROVIDER = 2
        const val FOREGROUND_SERVICE_TYPE_RESOLVER_PROVIDER = 3
        const val ANALYTICS_EVENTS_PROVIDER = 4
        const val SETTINGS_PROVIDER = 5
    }
}
