/*
 * Runs the one-time start-up of the core component and hands back that component. An optional
 * caller logger is first attached to the shared CoreLogger. The call and its configuration are
 * then logged with secrets masked. Next, the component is built, published through CmtCoreHolder
 * and its async initializer is started. Any throwable is logged and rethrown.
 */
package com.talvario.mobilesdk.core.internal.init

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.CmtCoreHolder
import com.talvario.mobilesdk.core.internal.CmtLoggerSink
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.core.internal.CoreComponentImpl
import com.talvario.mobilesdk.core.internal.CoreComponent2
import com.talvario.mobilesdk.core.internal.CoreLogger
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CoreInitializer {

    /**
     * Process-wide flag shared by every call to initialize.
     */
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun initialize(context: Context, configuration: CmtCoreConfiguration, logger: CmtLogger?): CoreComponent2 {
        // getAndSet is atomic, so only one caller ever proceeds, even among concurrent calls.
        if (initialized.getAndSet(true)) {
            throw IllegalStateException("CmtCore is already initialized.")
        }

        // With a null logger, CoreLogger keeps whatever listener it already has.
        logger?.let { cmtLogger -> CoreLogger.instance.setListener((CmtLoggerSink(cmtLogger))) }

        // Only the count of public key hashes is logged, and replaceIndent plus the newline
        // removal turn the template into a single line.
        TaggedApiLogger("API.CmtCore").apply {
            val initCmtCoreCallName = "initCore"
            // The API key is never written to the log.
            val args = mapOf(
                "configuration" to """
        ${configuration.javaClass.simpleName}(applicationId=${configuration.applicationId},
        applicationVersion=${configuration.applicationVersion},
        apiKey=[REDACTED],
        serverUrl=${configuration.serverUrl},
        certificatePinningConfig=${
                    configuration.certificatePinningConfig.run {
                        "${javaClass.simpleName}(enabled=$enabled, publicKeyHashes=[${publicKeyHashes.size} items]"
                    }
                })""".replaceIndent(" ").replace("\n", "")
            )

            try {
                logInfo(initCmtCoreCallName, args)
                val componentAsync = CoreAsyncInitializerImpl()
                val component = CoreComponentImpl(context, configuration, componentAsync)
                // The component is published before async initialization starts, so it is
                // reachable while that work is still running.
                CmtCoreHolder.instance = component
                // Runs on a global coroutine, so initialize returns without waiting for
                // initializeCore to finish.
                GlobalScope.launch { componentAsync.initializeCore(component) }

                logInfoWith(initCmtCoreCallName, args, component) { "" }
                return component
            } catch (e: Throwable) {
                // Failures are logged with the same masked arguments, then propagated unchanged.
                logError(initCmtCoreCallName, args, e)
                throw e
            }
        }
    }

}
