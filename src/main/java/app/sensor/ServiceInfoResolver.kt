/*
 * Looks up the platform ServiceInfo for a given Service subclass.
 */
package app.sensor

import android.app.Service
import android.content.pm.ServiceInfo

interface ServiceInfoResolver {
    fun <T: Service> resolveServiceInfo(service: Class<T>): ServiceInfo
}
