/*
 * Builds or fetches one dependency per get call: index picks the branch, and source is cast to the
 * type that branch expects. Several branches wrap the source's result in a new object and others
 * return it as is. Indexes 11, 12 and 17 return a value only after DataConverter.checkNotNull has
 * been called on it. Nothing is cached, so the wrapping branches build a new instance on every
 * call.
 */
package app.sensor

import app.appinfo.AppInfoManagerFactory
import app.di2.DataConverter
import app.di2.SwitchingProvider
import javax.inject.Provider
import app.di.ServiceProvider
import app.di.ProviderFactory
import app.factories.GuideKitRepositoryFactory
import app.messaging.ContextModule
import app.messaging.MessagingModule
import app.platform.ContentResolverFactory
import app.components.ServiceFactory
import app.di2.ComponentProvider
import com.talvario.mobilesdk.core.internal.ApiLogger
import com.talvario.mobilesdk.core.internal.PackageInfoFactory
import com.talvario.mobilesdk.core.internal.PackageVersionInfo
import com.talvario.mobilesdk.core.internal.SecureSettingsReader
import com.talvario.mobilesdk.core.internal.apilog.AppInfoManagerLogger
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.crash.internal.CrashRepository
import com.talvario.mobilesdk.crash.internal.RepositoryCrashManager
import kotlinx.coroutines.Dispatchers

/**
 * Provider<*> that creates one of several dependencies, selected by [index] and built from [source].
 */
class ServiceFactory4(
    private val index: Int,
    val source: Any
) : dagger.internal.Provider<Any> {
    /**
     * The cast happens only on get, so a source of the wrong type for the index throws
     * ClassCastException here rather than at construction.
     */
    override fun get(): Any {
        // Any index above 18 or below 0 falls to the else branch, e.g. 19 or -1 casts source to
        // RestSettingsFactory.
        return when (index) {
            0 -> (source as PairedSourceFactory).get() as Any
            1 -> SharedPreferencesStore((source as ContextProvider).get() as android.content.SharedPreferences)
            2 -> PlayServicesVersionProvider((source as SystemServiceProvider).get() as android.content.pm.PackageManager)
            3 -> RequestModel((source as ServiceFactory10).get())
            // Delegates to another ServiceFactory4 held as source, whose own index then picks the
            // branch.
            4 -> (source as ServiceFactory4).get()
            5 -> DozeModeObserver((source as ServiceFactory).get() as DozeModeWrapper)
            6 -> {
                (source as SwitchingProvider<*>).get()
                ConfigToEngineMapper()
            }

            7 -> (source as ServiceProvider).get()
            8 -> SensorFlowSource((source as ServiceFactory6).get() as android.hardware.SensorManager)
            9 -> (source as ProviderFactory).get()
            10 -> (source as ComponentProvider).get()
            11 -> {
                val messaging = (source as MessagingModule).messaging
                DataConverter.checkNotNull(messaging)
                messaging
            }

            12 -> {
                val context = (source as ContextModule).context
                DataConverter.checkNotNull(context)
                context
            }

            13 -> PackageVersionInfo(
                (source as PackageInfoFactory).get()
            )

            14 -> {
                val manager = (source as AppInfoManagerFactory).get()
                ApiLogger()
                // The manager is wrapped in an AppInfoManagerLogger tagged API.AppInfoManager.
                AppInfoManagerLogger(
                    manager,
                    TaggedApiLogger("API.AppInfoManager")
                )
            }

            15 -> SecureSettingsReader((source as ContentResolverFactory).get())
            16 -> RepositoryCrashManager(
                (source as ComponentProvider).get() as CrashRepository
            )

            17 -> {
                // Dispatchers.Main is returned as the dispatcher; no source is used for this
                // index.
                val dispatcher = Dispatchers.Main
                DataConverter.checkNotNull(dispatcher)
                dispatcher
            }

            18 -> zendesk.guidekit.android.internal.a_2((source as GuideKitRepositoryFactory).get())
            else -> zendesk.messaging.android.internal.rest.a_2((source as RestSettingsFactory).get())
        }
    }

}
