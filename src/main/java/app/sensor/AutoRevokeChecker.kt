package app.sensor

import android.content.pm.PackageManager
import android.os.Build

/**
 * The auto-revoke state from API 30 (`ProviderFactory2` 2; `InjectFactory` 18 picks it there, the
 * legacy checker's -1 below): written from its callers. -1 when the app targets an API below 30,
 * where auto-revoke does not apply; 0 when the app is exempt, 1 when its permissions may be
 * revoked. The three values follow the heartbeat's other tri-state fields (assumed).
 */
class AutoRevokeChecker(
    private val packageManager: PackageManager,
    private val settingsProvider: SettingsProvider,
) : AutoRevokePermissionChecker {
    override fun status(): Int = when {
        settingsProvider.targetSdkVersion() < Build.VERSION_CODES.R -> -1
        packageManager.isAutoRevokeWhitelisted -> 0
        else -> 1
    }
}
