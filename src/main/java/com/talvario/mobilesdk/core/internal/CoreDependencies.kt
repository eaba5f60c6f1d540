/*
 * Gathers the services the core layer exposes behind accessor methods and properties: Android
 * context, configuration, app-info and authentication managers, two OkHttp clients, storage and
 * other internal components. The nested Factory builds an instance from a context, a configuration
 * and a Bootstrapper, so all three must exist before any of these accessors can be reached.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.Tagged
import okhttp3.OkHttpClient

interface CoreDependencies {
    @Tagged fun appInfoManager(): AppInfoManager
    val context: Context
    fun coreConfiguration(): CmtCoreConfiguration
    @Tagged fun locationProvider(): EventStore
    fun storage(): SdkInfoRegistry
    fun workManager(): CoreConstants
    fun timeSource(): LongFlowProvider
    interface Factory {
        /**
         * Takes the Bootstrapper alongside context and configuration, so any component built here
         * can be tied to that initializer.
         */
        fun create(context: Context, configuration: CmtCoreConfiguration, initializer: Bootstrapper): CoreDependencies
    }
    @Tagged fun authenticationManager(): AuthenticationManager
    @RuntimeTag fun httpClient(): OkHttpClient
    @RetainedMarker fun secureHttpClient(): OkHttpClient
    fun repository(): UserProfileRepository
    fun eventBus(): ApiLoggerFactory
    fun preferences(): SessionController
    fun sessionProvider(): LeveledLogger
    fun deviceInfo(): SessionInfoProvider
    fun notifier(): ModelTransformer
    fun tripRecorder(): NetworkErrorExtractor
}
