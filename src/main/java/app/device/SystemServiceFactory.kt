package app.device

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.L_2
import app.di2.Checks
import app.di2.Container
import app.di2.Factory
import app.di2.Provider
import lastprocessexit.ActivityManagerExitSource

// Provides the app's package info for id 0 and the exit info source for any other id.
class SystemServiceFactory(
    val contextProvider: Container<*>,
    val serviceProvider: Provider<*>,
    val id: Int,
) : Factory<Any> {
    /**
     * The casts throw ClassCastException if the providers supply other types than this id expects.
     */
    override operator fun get(): Any {
        when (id) {
            0 -> {
                val context = contextProvider.instance as Context
                val packageManager = serviceProvider.get() as PackageManager
                // Flags 0 request no extra details. Throws NameNotFoundException if the package
                // cannot be found.
                val appPackageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
                Checks.requireProvided(appPackageInfo)
                return appPackageInfo
            }
            else -> {
                // Every id other than 0, negative ones included, takes this branch.
                val context = contextProvider.instance as Context
                val activityManager = serviceProvider.get() as ActivityManager
                return ActivityManagerExitSource(context, activityManager, L_2(29))
            }
        }
    }
}
