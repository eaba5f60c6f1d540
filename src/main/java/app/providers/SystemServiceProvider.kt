package app.providers

import D9.c_2
import D9.d_2
import D9.f_2
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.text.format.DateFormat
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializer
import com.talvario.mobilesdk.core.internal.InitAwaitAppInfoManager
import com.talvario.mobilesdk.core.internal.InitAwaitAuthenticationManager
import com.talvario.mobilesdk.crash.internal.CrashEventStore
import com.talvario.mobilesdk.crash.internal.InitAwaitCrashManager
import zentetra.ZenteTraConfiguration
import app.permissions.ContextPermissionChecker
import settings.UserSettings

/** Builds the dependency selected by [kind] from the instance held by [source]. */
class SystemServiceProvider(val source: d_2, val kind: Int) : c_2 {
    /**
     * Each call builds or reads the value again, so kinds 1 to 4 give a new object per call.
     * source.a must hold the type the chosen kind casts to, or the cast throws ClassCastException.
     */
    override fun get(): Any = when (kind) {
        // This returns a boxed Boolean for the device's 24-hour clock setting, not a service
        // object.
        0 -> DateFormat.is24HourFormat(source.a as Context)
        1 -> ContextPermissionChecker(source.a as Context)
        2 -> InitAwaitAppInfoManager(source.a as CoreAsyncInitializer)
        3 -> InitAwaitAuthenticationManager(source.a as CoreAsyncInitializer)
        4 -> InitAwaitCrashManager(source.a as CrashEventStore)
        5 -> {
            val suspendedMode = (source.a as ZenteTraConfiguration).suspendedMode
            f_2.n(suspendedMode)
            suspendedMode
        }
        6 -> {
            val manager: NotificationManager = (source.a as Context).getSystemService(NotificationManager::class.java)
            f_2.n(manager)
            manager
        }
        7 -> {
            val manager: ActivityManager = (source.a as Context).getSystemService(ActivityManager::class.java)
            f_2.n(manager)
            manager
        }
        8 -> {
            val contentResolver: ContentResolver = (source.a as Context).contentResolver
            f_2.n(contentResolver)
            contentResolver
        }
        9 -> {
            val packageManager: PackageManager = (source.a as Context).packageManager
            f_2.n(packageManager)
            packageManager
        }
        10 -> {
            val manager: UiModeManager = (source.a as Context).getSystemService(UiModeManager::class.java)
            f_2.n(manager)
            manager
        }
        else -> {
            // Any kind outside 0 through 10, negatives included, falls through to this
            // UserSettings value.
            val settingValue = (source.a as UserSettings).settingValue
            f_2.n(settingValue)
            settingValue
        }
    }

    // The first argument is not used.
    constructor(ignored: Any?, source: d_2, kind: Int) : this(source, kind)
}
