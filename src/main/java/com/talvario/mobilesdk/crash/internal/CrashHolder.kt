/*
 * Keeps the single process-wide crash feature instance. init builds the component graph and wraps
 * it in a CrashInstance, and getInstance hands that instance out afterwards. The one-time guard is
 * CrashInitState.started, which is claimed before any work. Because of that, a second init call
 * fails even when the first one threw. Construction is wrapped in API start, success and error
 * logging, and failures are rethrown to the caller.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal object CrashHolder {

    /**
     * Set only when component creation returns normally, and left unset if creation throws.
     */
    private lateinit var instance: CrashInstance

    /**
     * Throws until an init call has completed without error.
     */
    fun getInstance(): CrashInstance {
        return if (::instance.isInitialized) {
            instance
        } else {
            throw IllegalStateException("1CmtCrash is not initialized.")
        }
    }

    fun init(
        configuration: CrashConfiguration, idProvider: SessionInfoProvider,
        pushMessageSource: PushMessageSource,
        apiLoggerFactory: ApiLoggerFactory,
        networkErrorExtractor: NetworkErrorExtractor,
        logger: LeveledLogger,
        drareRiaImpactManager: DrareRiaImpactManager,
        context: Context,
        okHttpClient: OkHttpClient,
    ) {
        // The flag is claimed before any setup, and this method never clears it on failure. After
        // a failed init, every later init call throws here and getInstance keeps throwing.
        if (CrashInitState.started.getAndSet(true)) {
            throw IllegalStateException("1CmtCrash is already initialized")
        }
        // Set before the component is created, so anything logged through the facade during
        // creation goes to this logger.
        CmtLoggerFacade.setListener(logger)
        val apiLogger = apiLoggerFactory.createLogger("API.1CmtCrash")
        // init has no loggable arguments, so the same empty map is passed to the start, success
        // and error entries.
        val args = emptyMap<String, String>()

        instance = try {
            apiLogger.logStart("initCrash", args)
            val result = CrashInstance(
                DaggerCrashComponent.factory().create(
                    configuration,
                    idProvider,
                    pushMessageSource,
                    apiLoggerFactory,
                    networkErrorExtractor,
                    drareRiaImpactManager,
                    context,
                    okHttpClient
                )
            )
            apiLogger.logSuccess("initCrash", args, result) { it.toString() }
            result
        } catch (e: Throwable) {
            // Logs the failure and rethrows it, so the caller still sees the original exception.
            apiLogger.logError("initCrash", args, e)
            throw e
        }
    }
}
