package app.sensor

import android.app.ActivityManager
import android.app.ApplicationStartInfo
import androidx.annotation.RequiresApi

/**
 * The application start info on API 35 and above (`ChainedFactory` case 5; `IndexedScopeFactory` 1
 * builds it there and the unavailable provider below), written from its readers: the latest start
 * the platform recorded for this process, or null. The reason and type go as the platform constants'
 * names (nothing in the tree gives the strings: assumed).
 */
@RequiresApi(35)
class ActivityManagerWrapper(private val activityManager: ActivityManager) : ApplicationStartInfoProvider {
    override fun getConfig(): AppStartInfo? {
        val info = activityManager.getHistoricalProcessStartReasons(1).firstOrNull() ?: return null
        return AppStartInfo(reasonName(info.reason), typeName(info.startType), info.intent?.action, info.wasForceStopped())
    }

    private fun reasonName(reason: Int): String = when (reason) {
        ApplicationStartInfo.START_REASON_ALARM -> "ALARM"
        ApplicationStartInfo.START_REASON_BACKUP -> "BACKUP"
        ApplicationStartInfo.START_REASON_BOOT_COMPLETE -> "BOOT_COMPLETE"
        ApplicationStartInfo.START_REASON_BROADCAST -> "BROADCAST"
        ApplicationStartInfo.START_REASON_CONTENT_PROVIDER -> "CONTENT_PROVIDER"
        ApplicationStartInfo.START_REASON_JOB -> "JOB"
        ApplicationStartInfo.START_REASON_LAUNCHER -> "LAUNCHER"
        ApplicationStartInfo.START_REASON_LAUNCHER_RECENTS -> "LAUNCHER_RECENTS"
        ApplicationStartInfo.START_REASON_PUSH -> "PUSH"
        ApplicationStartInfo.START_REASON_SERVICE -> "SERVICE"
        ApplicationStartInfo.START_REASON_START_ACTIVITY -> "START_ACTIVITY"
        else -> "OTHER"
    }

    private fun typeName(type: Int): String = when (type) {
        ApplicationStartInfo.START_TYPE_COLD -> "COLD"
        ApplicationStartInfo.START_TYPE_WARM -> "WARM"
        ApplicationStartInfo.START_TYPE_HOT -> "HOT"
        else -> "UNSET"
    }
}
