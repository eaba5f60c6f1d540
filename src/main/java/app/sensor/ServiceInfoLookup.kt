/*
 * Looks up the manifest ServiceInfo for a service class in this app's package with no extra flags.
 * getServiceInfo throws NameNotFoundException when the class is not declared.
 */
package app.sensor

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo

class ServiceInfoLookup(
    val context: Context,
    val packageManager: PackageManager,
) : ServiceInfoResolver {
    override fun <T : android.app.Service> resolveServiceInfo(clazz: Class<T>): ServiceInfo =
        packageManager.getServiceInfo(ComponentName(context, clazz), 0)
}
