/*
 * Computes the foreground service type bitmask for a CmtService by combining location,
 * connected-device and special-use flags. guessBestForegroundServiceTypes reads the service's
 * manifest entry through the PackageManager and ORs the results of three per-type helpers. Each
 * helper returns its flag only when the manifest declares that type and its runtime checks pass;
 * otherwise it returns 0. A result of 0 means no declared type qualified.
 */
package com.talvario.sdk

import android.Manifest
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build

import androidx.core.content.ContextCompat

import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.sdk.util.BatteryOptimizationUtils

internal object ForegroundServiceUtil {
    /**
     * Granting either one of these is enough, because hasAnyPermission needs only one permission
     * granted.
     */
    private val bluetoothPermissions = listOf(
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN,
    )

    // Returns the foreground service types declared for the service in the manifest whose
    // required permissions (and, for location, app state) currently allow their use.
    @JvmStatic
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class)
    fun guessBestForegroundServiceTypes(
        service: CmtService,
        apiVersion: Int = Build.VERSION.SDK_INT
    ): Int {
        // The ComponentName uses the runtime class, so a subclass looks up its own manifest entry.
        // NameNotFoundException propagates to the caller if that entry is missing.
        val componentName = ComponentName(service, service::class.java)
        val packageManager = service.packageManager
        val serviceInfo = packageManager.getServiceInfo(componentName, 0)
        // Each flag is a separate bit, so OR keeps every qualifying type; for example, location
        // and special use together give LOCATION | SPECIAL_USE.
        return locationServiceTypeFlag(serviceInfo, service) or
                connectedDeviceServiceTypeFlag(apiVersion, serviceInfo, service) or
                specialUseServiceTypeFlag(serviceInfo, service)
    }

    private fun connectedDeviceServiceTypeFlag(
        apiVersion: Int,
        serviceInfo: ServiceInfo,
        cmtService: CmtService
    ): Int {
        // connectedDevice is only available for Android 12 or higher
        return if (hasConnectedDeviceServiceType(serviceInfo) &&
            apiVersion >= Build.VERSION_CODES.S &&
            hasAnyPermission(bluetoothPermissions, cmtService)
        ) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        } else 0
    }

    private fun locationServiceTypeFlag(
        serviceInfo: ServiceInfo,
        cmtService: CmtService
    ): Int {
        // Needs coarse or fine location, plus either background location or a foreground app. For
        // example, fine location without background location while the app is in the background
        // gives 0.
        return if (hasLocationServiceType(serviceInfo) &&
            hasLocationPermission(cmtService) &&
            (hasBackgroundLocationPermission(cmtService) || isAppInForeground())
        ) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        } else 0
    }

    /**
     * Any importance other than these two counts as not in the foreground.
     */
    private fun isForegroundImportance(importance: AppImportance): Boolean {
        return listOf(
            AppImportance.FOREGROUND,
            AppImportance.FOREGROUND_SERVICE
        ).contains(importance)
    }

    private fun isAppInForeground(): Boolean {
        val importance = BatteryOptimizationUtils.getAppImportance()
        return isForegroundImportance(importance)
    }

    private fun hasBackgroundLocationPermission(cmtService: CmtService): Boolean {
        return hasAnyPermission(
            listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            cmtService
        )
    }

    private fun hasLocationPermission(cmtService: CmtService): Boolean {
        return hasAnyPermission(
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
            cmtService
        )
    }

    private fun hasLocationServiceType(serviceInfo: ServiceInfo): Boolean {
        return hasForegroundServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    }

    private fun hasConnectedDeviceServiceType(serviceInfo: ServiceInfo): Boolean {
        return hasForegroundServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
    }

    private fun hasSpecialUseServiceType(serviceInfo: ServiceInfo): Boolean {
        return hasForegroundServiceType(serviceInfo, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
    }

    private fun specialUseServiceTypeFlag(serviceInfo: ServiceInfo, cmtService: CmtService): Int {
        // Special use needs both the declared type and a grant of FOREGROUND_SERVICE_SPECIAL_USE.
        return if (hasSpecialUseServiceType(serviceInfo) &&
            hasAnyPermission(listOf(Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE), cmtService)
        ) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        } else 0
    }

    private fun hasForegroundServiceType(serviceInfo: ServiceInfo, foregroundServiceType: Int): Boolean {
        // The infix and binds tighter than ==, so this tests (mask and type) == type. For example,
        // a manifest mask of LOCATION | SPECIAL_USE tested for LOCATION gives true.
        return serviceInfo.foregroundServiceType and foregroundServiceType == foregroundServiceType
    }

    /**
     * map checks every permission in the list before any looks for a grant. An empty list returns
     * false.
     */
    private fun hasAnyPermission(permissions: List<String>, cmtService: CmtService): Boolean {
        return permissions
            .map { ContextCompat.checkSelfPermission(cmtService, it) }
            .let { result ->
                result.any { it == PackageManager.PERMISSION_GRANTED }
            }
    }
}
