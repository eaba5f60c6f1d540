/*
 * Looks up a service's manifest entry. It builds a ComponentName from the context's package and
 * the given Service class, then asks PackageManager for that component's ServiceInfo.
 */
package serviceinfo

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo

import servicelookup.ServiceInfoLookup

class ServiceInfoProvider(
    private val context: Context,
    private val packageManager: PackageManager
) : ServiceInfoLookup {

    override fun <T : Service> getServiceInfo(clazz: Class<T>): ServiceInfo {
        val componentName = ComponentName(context, clazz)
        // Flags 0 asks for no extra metadata. PackageManager throws NameNotFoundException when the
        // service is not declared.
        return packageManager.getServiceInfo(
            componentName,
            0
        )
    }
}
