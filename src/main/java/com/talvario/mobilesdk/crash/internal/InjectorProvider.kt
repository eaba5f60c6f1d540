/*
 * Builds the crash component. invoke creates an async initializer and builds CrashComponentImpl
 * from the injected dependencies. It then records the component in the shared component variable
 * and starts a coroutine that hands the instance to the initializer. invoke returns without
 * waiting for that coroutine.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal class InjectorProvider(
    private val cmtCrashConfiguration: CrashConfiguration,
    private val cmtIdProvider: SessionInfoProvider,
    private val cmtPushDispatcher: PushMessageSource,
    private val cmtApiLoggerFactory: ApiLoggerFactory,
    private val cmtNetworkErrorExtractor: NetworkErrorExtractor,
    private val drareRiaImpactManager: DrareRiaImpactManager,
    private val context: Context,
    private val httpClient: OkHttpClient
) : () -> CrashComponentImpl {

    /**
     * GlobalScope has no lifecycle, so the store coroutine is not cancelled along with any
     * caller's scope.
     */
    private val scope: CoroutineScope = GlobalScope

    /**
     * Each call builds a new initializer and component and overwrites the shared component; it
     * never reuses an earlier instance.
     */
    override fun invoke(): CrashComponentImpl {
        val initializer = CrashAsyncInitializerImpl()
        val instance = CrashComponentImpl(
            initializer,
            cmtCrashConfiguration,
            cmtIdProvider,
            cmtPushDispatcher,
            cmtApiLoggerFactory,
            cmtNetworkErrorExtractor,
            drareRiaImpactManager,
            context,
            httpClient
        )
        // Keep the created component as the shared injector
        component = instance
        // Runs asynchronously, so the initializer may receive the instance only after invoke has
        // returned it.
        scope.launch {
            initializer.storeCrashEvent(instance)
        }
        return instance
    }

}
