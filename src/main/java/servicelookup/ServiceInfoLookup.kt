package servicelookup

import android.app.Service
import android.content.pm.ServiceInfo

/** Reads a service's manifest entry (written from its implementation, `serviceinfo.ServiceInfoProvider`). */
interface ServiceInfoLookup {
    fun <T : Service> getServiceInfo(clazz: Class<T>): ServiceInfo
}
