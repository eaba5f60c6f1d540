/*
 * Runs the daily settings refresh as a WorkManager coroutine job by handing the work to the
 * component's startup object as an InitAwaitDailyRefresh. The job succeeds only if run() returns
 * normally, and any throwable makes it fail without a retry.
 */
package com.talvario.mobilesdk.crash.internal.settings.dailyrefresh

import android.content.Context
import com.talvario.mobilesdk.crash.internal.component
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talvario.mobilesdk.crash.internal.CrashLogger
import com.talvario.mobilesdk.crash.internal.InitAwaitDailyRefresh
import java.util.concurrent.CancellationException
import kotlinx.coroutines.supervisorScope

internal class DailyRefreshWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return supervisorScope {
            try {
                CrashLogger.instance.logDebug(TAG, "Refresh running")

                val crashComponent = component
                // If crashStartup is not an InitAwaitDailyRefresh, this cast throws
                // ClassCastException, and the Throwable branch turns that into a failure.
                val initAwaitDailyRefresh = crashComponent.crashStartup as InitAwaitDailyRefresh
                initAwaitDailyRefresh.run()

                Result.success()
            } catch (e: CancellationException) {
                CrashLogger.instance.logDebug(TAG, "Refresh cancellation error", throwable = e)
                Result.failure()
            } catch (e: Throwable) {
                CrashLogger.instance.logVerbose(TAG, "Refresh error", e)
                Result.failure()
            }
        }
    }

    companion object {
        private const val TAG = "crashSettingsDailyRefresh"
    }
}
