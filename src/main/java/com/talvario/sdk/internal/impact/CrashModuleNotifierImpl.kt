/*
 * Refreshes the CrashManager each time a new impact trigger arrives. runIn launches a collector on
 * the given scope that listens to CrashModuleTriggers and skips a trigger equal to the one before
 * it. Each remaining trigger calls notifyCrashModule, which retries the refresh under the
 * impact-reporter retry predicate and logs ServerError or IOException instead of throwing.
 */
package com.talvario.sdk.internal.impact

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.util.internal.retryWith
import com.talvario.sdk.CLog
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class CrashModuleNotifierImpl(
    private val crashModuleTriggers: CrashModuleTriggers,
    private val crashManager: CrashManager,
    private val impactReporterRetryConfiguration: ImpactReporterRetryConfiguration,
) : CrashModuleNotifier {

    internal suspend fun notifyCrashModule() {
        try {
            retryWith(impactReporterRetryConfiguration.retryPredicate) {
                crashManager.refresh()
            }
        } catch (e: ServerError) {
            CLog.e(TAG, "Network error when refreshing accident list.", e)
        } catch (e: IOException) {
            CLog.e(TAG, "Notifying crash module failed", e)
        }
    }

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            // Triggers are handled one at a time, so a trigger arriving during a long retry waits
            // until the previous refresh finishes.
            crashModuleTriggers.crashModuleImpacts.distinctUntilChanged().collect {
                notifyCrashModule()
            }
        }
    }

    private companion object {

        const val TAG = "CrashModuleNotifier"
    }
}
