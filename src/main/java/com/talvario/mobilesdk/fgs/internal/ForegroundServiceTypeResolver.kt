/*
 * Builds the foreground service type bitmask for FgsService by OR-ing in each of three types, but
 * only when the manifest entry declares that type and the needed permissions are granted.
 * Connected-device and special-use also require buildVersion.isApiSupported(). Location instead
 * needs coarse or fine location, plus either background location or a current app importance of
 * FOREGROUND or FOREGROUND_SERVICE. For example, a manifest declaring location and special use, a
 * supported API, every permission except background location, and a foreground app together yield
 * LOCATION or SPECIAL_USE.
 */
package com.talvario.mobilesdk.fgs.internal

import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import appimportance.AppImportanceInfo
import buildinfo.BuildVersion
import manifest.ManifestInfo
import manifest.hasType
import permission.PermissionChecker

internal class ForegroundServiceTypeResolver(
    private val permissionChecker: PermissionChecker,
    private val buildVersion: BuildVersion,
    private val appImportanceInfo: AppImportanceInfo,
    private val manifestInfo: ManifestInfo,
) : ForegroundTypeResolver {

    override fun resolveType(fgsService: FgsService): Int {
        // Manifest info is looked up by the runtime class of the passed service.
        val serviceInfo = manifestInfo.getServiceInfo(fgsService::class.java)

        // Starts at 0 and each block ORs in one flag, so 0 is returned when no type qualifies.
        var serviceType = 0

        // Needs the connected-device FGS permission plus at least one of the listed device
        // permissions.
        if (buildVersion.isApiSupported() &&
            serviceInfo.hasType(FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE) &&
            permissionChecker.hasPermission("android.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE") &&
            hasAnyPermission(
                listOf(
                    "android.permission.CHANGE_NETWORK_STATE",
                    "android.permission.CHANGE_WIFI_STATE",
                    "android.permission.CHANGE_WIFI_MULTICAST_STATE",
                    "android.permission.NFC",
                    "android.permission.TRANSMIT_IR",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_ADVERTISE",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.UWB_RANGING",
                ),
            )
        ) {
            serviceType = serviceType or FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        }

        // Unlike the other two checks, location does not consult isApiSupported.
        if (serviceInfo.hasType(FOREGROUND_SERVICE_TYPE_LOCATION) &&
            permissionChecker.hasPermission("android.permission.FOREGROUND_SERVICE_LOCATION") &&
            hasAnyPermission(
                listOf(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                ),
            ) &&
            (
                hasAnyPermission(listOf("android.permission.ACCESS_BACKGROUND_LOCATION")) ||
                    appImportanceInfo.currentImportance() in listOf(AppImportance.FOREGROUND, AppImportance.FOREGROUND_SERVICE)
                )
        ) {
            serviceType = serviceType or FOREGROUND_SERVICE_TYPE_LOCATION
        }

        if (buildVersion.isApiSupported() &&
            serviceInfo.hasType(FOREGROUND_SERVICE_TYPE_SPECIAL_USE) &&
            permissionChecker.hasPermission("android.permission.FOREGROUND_SERVICE_SPECIAL_USE")
        ) {
            serviceType = serviceType or FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        }

        return serviceType
    }

    private fun hasAnyPermission(
        permissions: List<String>,
    ): Boolean {
        // Stops at the first granted permission; an empty list yields false.
        return permissions.any { permissionChecker.hasPermission(it) }
    }

}
