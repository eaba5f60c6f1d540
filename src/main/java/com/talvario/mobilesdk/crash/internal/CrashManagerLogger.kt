/*
 * Wraps a CrashManager so its API goes through the CmtApiLogger. The crashes flow is passed
 * through logged and shareProxyFlow once. Each refresh call runs inside slogged before it reaches
 * the delegate.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.logged
import com.talvario.mobilesdk.internalcoreapi.internal.slogged
import com.talvario.mobilesdk.util.internal.shareProxyFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

internal class CrashManagerLogger(
    private val delegate: CrashManager,
    private val apiLogger: CmtApiLogger,
    private val scope: CoroutineScope = GlobalScope,
) : CrashManager {

    /**
     * Kotlin lazy builds this on the first read of crashes. The delegate's flow is therefore
     * wrapped only once, and every later read returns that same Flow.
     */
    private val crashesLazy = lazy {
        delegate.crashes.logged(apiLogger, "crashes").shareProxyFlow(scope)
    }

    override val crashes: Flow<List<Crash>> by crashesLazy

    override suspend fun refresh() {
        slogged(apiLogger, "refresh") {
            delegate.refresh()
        }
    }

}
