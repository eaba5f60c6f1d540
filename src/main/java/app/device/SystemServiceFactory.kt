/*
 * Builds one of two injected objects per get call, chosen by id: the app's own PackageInfo for 0,
 * an ActivityManagerExitSource for any other id. Both branches read a Context from
 * contextProvider, but serviceProvider must supply a PackageManager for id 0 and an
 * ActivityManager otherwise, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package app.device

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import javax.inject.Provider
import lastprocessexit.ActivityManagerExitSource
import lastprocessexit.ApplicationExitInfoReasonMapper

// Provides the app's package info for id 0 and the exit info source for any other id.
class SystemServiceFactory(
    val contextProvider: InstanceFactory<*>,
    val serviceProvider: Provider<*>,
    val id: Int,
) : Factory<Any> {
    override fun get(): Any {
        when (id) {
            0 -> {
                val context = contextProvider.get() as Context
                val packageManager = serviceProvider.get() as PackageManager
                val appPackageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)
                // A null PackageInfo throws here instead of entering the object graph.
                Preconditions.checkNotNullFromProvides(appPackageInfo)
                return appPackageInfo
            }
            else -> {
                val context = contextProvider.get() as Context
                val activityManager = serviceProvider.get() as ActivityManager
                return ActivityManagerExitSource(context, activityManager, ApplicationExitInfoReasonMapper(29))
            }
        }
    }
}
