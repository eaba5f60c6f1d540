/*
 * Answers SDK and flag queries from this app's own ApplicationInfo, which is looked up once
 * through the package manager and then shared by every accessor.
 */
package app.sensor

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class AppInfoProvider(
    val context: Context,
    val packageManager: PackageManager,
    val buildMaster: SensorSettings2,
) : SettingsProvider {
    /**
     * Resolved on first access. getApplicationInfo throws NameNotFoundException for an unknown
     * package, and that would surface from whichever accessor runs first.
     */
    val appInfo: ApplicationInfo by lazy {
        packageManager.getApplicationInfo(context.packageName, 0)
    }

    override fun targetSdkVersion(): Int = appInfo.targetSdkVersion

    override fun flags(): Int = appInfo.flags

    override fun minSdkVersion(): Int = appInfo.minSdkVersion

    override fun compileSdkVersion(): Int = appInfo.compileSdkVersion
}
