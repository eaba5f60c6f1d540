/*
 * Treats location permissions as required and activity, Bluetooth and supported notification
 * permissions as optional, building both lists once.
 */
package com.talvario.mobilesdk.zentetra.internal.permission

import android.Manifest
import device.BuildVersion

internal class RequiredPermissionManagerImpl(
    private val buildVersion: BuildVersion
) : RequiredPermissionManager {

    private val locationPermissions = arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION).apply {
        addAll(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    private val otherPermissions = arrayListOf<String>().apply {
        add(Manifest.permission.ACTIVITY_RECOGNITION)
        add(Manifest.permission.BLUETOOTH_CONNECT)

        // Notification permission is listed only when the build version reports support.
        if (buildVersion.supportsNotificationPermission()) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Returns the same mutable list each call, so changes to it persist.
     */
    override fun getRequiredPermissions(): ArrayList<String> {
        return locationPermissions
    }

    override fun getOptionalPermissions(): ArrayList<String> {
        return otherPermissions
    }
}
