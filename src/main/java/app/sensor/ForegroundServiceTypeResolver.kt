/*
 * Computes the foreground service type bitmask for a service from what its manifest entry
 * declares, which permission strings match, the buildMaster check and the app's current
 * importance. The location bit and the special-use bit are decided separately and then combined
 * with a bitwise or. The result can be 0, either bit, or both.
 */
package app.sensor

import android.app.Service
import android.content.pm.ServiceInfo
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance

internal class ForegroundServiceTypeResolver : ServiceFlagsProvider {

    private val permissionChecker: PermissionChecker
    private val buildMaster: BuildMaster
    private val appImportanceInfo: AppImportanceInfo
    private val manifestInfo: ServiceInfoLookup

    internal constructor(
        permissionChecker: PermissionChecker,
        buildMaster: BuildMaster,
        appImportanceInfo: AppImportanceInfo,
        manifestInfo: ServiceInfoLookup
    ) {
        this.permissionChecker = permissionChecker
        this.buildMaster = buildMaster
        this.appImportanceInfo = appImportanceInfo
        this.manifestInfo = manifestInfo
    }

    override fun resolveServiceType(service: Service): Int {
        // Looks up the manifest entry by the service's concrete runtime class, so a subclass is
        // resolved as itself.
        val serviceInfo = manifestInfo.resolveServiceInfo(service::class.java)
        val hasLocationType = serviceInfo.hasForegroundServiceType(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
        // The location type needs a location permission plus either background access or an app in the foreground.
        val isForeground = hasLocationType &&
            listOf(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            ).any { permissionChecker.matches(it) } &&
            (
                listOf("android.permission.ACCESS_BACKGROUND_LOCATION").any { permissionChecker.matches(it) } ||
                    listOf(AppImportance.FOREGROUND, AppImportance.FOREGROUND_SERVICE)
                        .contains(appImportanceInfo.getImportance())
                )
        // Example: a service declares location and has fine location but not background location.
        // It gets the location bit only while importance is FOREGROUND or FOREGROUND_SERVICE; at
        // any other importance it gets 0.
        val foregroundServiceType = when {
            isForeground -> ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            else -> 0
        }

        // All three must hold: buildMaster.isUploaded(), the special-use type declared in the
        // manifest, and a matching special-use permission.
        val specialUseServiceType =
            if (
                buildMaster.isUploaded() &&
                serviceInfo.hasForegroundServiceType(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE) &&
                listOf("android.permission.FOREGROUND_SERVICE_SPECIAL_USE").any { permissionChecker.matches(it) }
            ) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            } else {
                0
            }

        // Both values are either 0 or a single flag, so the or yields a clean combination.
        return foregroundServiceType or specialUseServiceType
    }
}
