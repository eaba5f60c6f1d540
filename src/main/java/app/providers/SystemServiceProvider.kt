/*
 * Picks one of twelve dependencies by an integer kind and builds it from a single source instance
 * on each get() call. The kind fixes both the type the source is cast to and what comes back. A
 * Context yields a 24-hour flag, a permission checker or platform objects. The other source types
 * yield init-await managers, a suspended mode or a setting value. Values read from properties or
 * system services pass through Dagger's null check before they are returned.
 */
package app.providers

import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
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
class SystemServiceProvider(val source: InstanceFactory<*>, val kind: Int) : Factory<Any> {
    /**
     * Each call builds or reads the value again, so kinds 1 to 4 give a new object per call.
     * source.get() must hold the type the chosen kind casts to, or the cast throws ClassCastException.
     */
    override fun get(): Any = when (kind) {
        // Returns a boxed Boolean for the Context's 24-hour time setting rather than a constructed
        // object.
        0 -> DateFormat.is24HourFormat(source.get() as Context)
        1 -> ContextPermissionChecker(source.get() as Context)
        // Kinds 2 and 3 both need a CoreAsyncInitializer as the source.
        2 -> InitAwaitAppInfoManager(source.get() as CoreAsyncInitializer)
        3 -> InitAwaitAuthenticationManager(source.get() as CoreAsyncInitializer)
        4 -> InitAwaitCrashManager(source.get() as CrashEventStore)
        5 -> {
            val suspendedMode = (source.get() as ZenteTraConfiguration).suspendedMode
            // checkNotNullFromProvides throws a NullPointerException on null, so a missing value
            // fails here instead of reaching the caller.
            Preconditions.checkNotNullFromProvides(suspendedMode)
            suspendedMode
        }
        6 -> {
            // getSystemService(Class) can return null, and the check below turns that into a
            // failure when the value is provided.
            val manager: NotificationManager = (source.get() as Context).getSystemService(NotificationManager::class.java)
            Preconditions.checkNotNullFromProvides(manager)
            manager
        }
        7 -> {
            val manager: ActivityManager = (source.get() as Context).getSystemService(ActivityManager::class.java)
            Preconditions.checkNotNullFromProvides(manager)
            manager
        }
        8 -> {
            val contentResolver: ContentResolver = (source.get() as Context).contentResolver
            Preconditions.checkNotNullFromProvides(contentResolver)
            contentResolver
        }
        9 -> {
            val packageManager: PackageManager = (source.get() as Context).packageManager
            Preconditions.checkNotNullFromProvides(packageManager)
            packageManager
        }
        10 -> {
            val manager: UiModeManager = (source.get() as Context).getSystemService(UiModeManager::class.java)
            Preconditions.checkNotNullFromProvides(manager)
            manager
        }
        else -> {
            val settingValue = (source.get() as UserSettings).settingValue
            Preconditions.checkNotNullFromProvides(settingValue)
            settingValue
        }
    }

    // The first argument is not used.
    constructor(ignored: Any?, source: InstanceFactory<*>, kind: Int) : this(source, kind)
}
