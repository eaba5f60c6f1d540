package app.sensor

import android.app.ActivityManager
import android.content.Context

/**
 * Provides the info about the reason for the last application exit.
 */
class ProcessExitInfoProvider(
    private val context: Context,
    private val activityManager: ActivityManager,
    applicationExitInfoReasonMapper: MiscUtils,
) : ModelDescriptorProvider {
    override fun descriptor(): ProcessExitDetail? {
        val packageName = context.packageName
        // pid 0 matches any process of this package, and maxNum 1 keeps only the most recent exit
        // record.
        val applicationExitInfoList = activityManager.getHistoricalProcessExitReasons(packageName, 0, 1)

        // No recorded exit, such as on a first run, yields null.
        if (applicationExitInfoList.isEmpty()) {
            return null
        }

        val applicationExitInfo = applicationExitInfoList.first()
        return applicationExitInfo.let {
            ProcessExitDetail(
                timestamp = applicationExitInfo.timestamp,
                exitReason =
                    when (applicationExitInfo.reason) {
                        1 -> "EXIT SELF"
                        2 -> "SIGNALED"
                        3 -> "LOW MEMORY"
                        4 -> "CRASH"
                        5 -> "CRASH NATIVE"
                        6 -> "ANR"
                        7 -> "INITIALIZATION FAILURE"
                        8 -> "PERMISSION CHANGE"
                        9 -> "EXCESSIVE RESOURCE USE"
                        10 -> "USER REQUESTED"
                        11 -> "USER STOPPED"
                        12 -> "DEPENDENCY DIED"
                        13 -> "OTHER"
                        else -> "UNKNOWN"
                    },
                description = applicationExitInfo.description ?: "",
            )
        }
    }
}
