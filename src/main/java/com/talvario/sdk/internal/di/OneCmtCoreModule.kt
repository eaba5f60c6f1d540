/*
 * Starts the core SDK and exposes its parts for injection. provideCmtCore must run first: it calls
 * CmtCore.initialize with the API key, endpoint and base HTTP client from ServiceConfiguration,
 * then records this SDK's version. provideCoreTmInternalApi takes CmtCore, so Dagger runs that
 * initialization before it hands out CmtCoreHolder. Every holder-based provider calls requireCore
 * and then returns either a component of the core or a new helper object.
 */
package com.talvario.sdk.internal.di

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.internal.CmtCoreHolder
import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.LoggerBridge
import com.talvario.mobilesdk.core.internal.LongFlowProvider
import com.talvario.mobilesdk.core.internal.SdkInfoRegistry
import com.talvario.mobilesdk.core.internal.ThrowableErrorMapper
import com.talvario.mobilesdk.core.internal.UserProfileRepository
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.sdk.internal.engine.ServerTimeUpdater
import com.talvario.sdk.internal.engine.ServerTimeUpdaterImpl
import com.talvario.sdk.internal.logger.CLogProxy
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifierImpl
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.OneCmtErrorConverterImpl
import okhttp3.OkHttpClient

internal interface OneCmtCoreModule {

    fun bindOneCmtErrorConverter(errorConverter: OneCmtErrorConverterImpl): OneCmtErrorConverter

    fun bindServerTimeUpdater(
        implementation: ServerTimeUpdaterImpl
    ): ServerTimeUpdater

    fun bindOneCmtAuthStateChangeNotifier(
        impl: OneCmtAuthStateChangeNotifierImpl
    ): OneCmtAuthStateChangeNotifier

    companion object {
        fun provideCmtCore(
            context: Context,
            serviceConfiguration: ServiceConfiguration,
            configuration: Configuration
        ): CmtCore {
            // Certificate pinning is turned off in the core configuration.
            CmtCore.initialize(
                context,
                CmtCoreConfiguration(
                    null,
                    null,
                    apiKey = serviceConfiguration.cmtApiKey,
                    serverUrl = serviceConfiguration.endpoint,
                    baseHttpClient = serviceConfiguration.baseOkHttpClient,
                    certificatePinningConfig =
                        CmtCertificatePinningConfig(enabled = false),
                ),
                logger = CLogProxy()
            )
            // This must come after initialize, because it reaches the core through CmtCoreHolder.
            // It records configuration.sdkVersion under the fixed key c-sdk in the core storage,
            // which provideSdkVersions later exposes as SdkInfoRegistry.
            CmtCoreHolder.requireCore().storage.addSdkInfo("c-sdk", configuration.sdkVersion)
            // Returns the CmtCore object itself rather than a new instance, and the providers
            // below read components from it.
            return CmtCore
        }

        fun provideAppInfoManager(
            cmtCore: CmtCore
        ): AppInfoManager = cmtCore.appInfo

        fun provideAuthenticationManager(
            cmtCore: CmtCore
        ): AuthenticationManager = cmtCore.authenticationManager

        /**
         * The qualifier keeps this client apart from the base client. This one is the core's own
         * client, while the base client comes straight from ServiceConfiguration.
         */
        @AuthenticatedOkHttpClient
        fun provideOkHttpClient(
            cmtCore: CmtCore
        ): OkHttpClient = cmtCore.okHttpClient

        /**
         * The parameter is unused and is there only to force provideCmtCore to run first. The
         * returned value is the holder object itself, so every consumer shares the initialized
         * core.
         */
        fun provideCoreTmInternalApi(
            cmtCore: CmtCore
        ): CmtCoreHolder = CmtCoreHolder

        /**
         * The requireCore result is discarded, so the call only links creating LoggerBridge to a
         * core being present. A new LoggerBridge is returned on each call.
         */
        fun provideCmtLogger(tmInternalApi: CmtCoreHolder): LeveledLogger {
            tmInternalApi.requireCore()
            return LoggerBridge()
        }

        fun provideCmtNetworkErrorExtractor(
            tmInternalApi: CmtCoreHolder
        ): NetworkErrorExtractor {
            // As in provideCmtLogger, the core is required but not used, and each call creates a
            // new ThrowableErrorMapper.
            tmInternalApi.requireCore()
            return ThrowableErrorMapper()
        }

        fun provideAuthUserProfileManager(
            tmInternalApi: CmtCoreHolder
        ): UserProfileRepository {
            return tmInternalApi.requireCore().repository
        }

        fun provideCmtIdProvider(tmInternalApi: CmtCoreHolder): SessionInfoProvider {
            return tmInternalApi.requireCore().deviceInfo
        }

        fun provideSdkVersions(
            tmInternalApi: CmtCoreHolder
        ): SdkInfoRegistry = tmInternalApi.requireCore().storage

        /**
         * The EventStore binding is served by the core's locationProvider component.
         */
        fun provideSessionActivator(tmInternalApi: CmtCoreHolder): EventStore {
            return tmInternalApi.requireCore().locationProvider
        }

        /**
         * The core's timeSource is what consumers of LongFlowProvider receive.
         */
        fun provideServerSync(tmInternalApi: CmtCoreHolder): LongFlowProvider {
            return tmInternalApi.requireCore().timeSource
        }

        /**
         * The core's eventBus serves as the ApiLoggerFactory.
         */
        fun provideCmtApiLoggerFactoryAdapter(
            tmInternalApi: CmtCoreHolder
        ): ApiLoggerFactory = tmInternalApi.requireCore().eventBus
    }
}
