/*
 * Works out which Android runtime permissions and exemptions the app still lacks, and launches the
 * system request to exempt it from battery optimization. collectRequiredPermissions walks
 * permission names read from a string array resource and matches each against separate string
 * resources. Every match except battery optimization goes through needsPermissionRequest, which
 * joins a per-permission count from PermissionRequests with a live grant check in
 * isPermissionGranted. The battery branch asks PowerManager directly instead. No state is kept
 * between calls, and every check reads the application context given to the constructor.
 */
package com.talvario.authentication.api.permissions.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.talvario.authentication.R
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import strings.StringLookup
import java.util.ArrayList

open class PermissionsViewModel(private val resourceProvider: StringLookup,
    private val applicationContext: DwApplicationBase
) : ViewModel() {

    /**
     * The result keeps the order of names in the array resource. A name matching no branch is
     * skipped, and a name listed twice yields its permission twice, since the list is never
     * deduplicated.
     */
    fun collectRequiredPermissions(permissionRequests: PermissionRequests): ArrayList<String> {
        val permissions = resourceProvider.getNameList(R.array.PermissionsStringSet)
        val requiredPermissions = arrayListOf<String>()

        for (permission in permissions) {
            when (permission) {
                resourceProvider.getName(R.string.androidPermissionFineLocation) -> {
                    if (needsPermissionRequest(Manifest.permission.ACCESS_FINE_LOCATION, permissionRequests)) {
                        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }

                resourceProvider.getName(R.string.androidPermissionActivityRecognition) -> {
                    if (needsPermissionRequest(Manifest.permission.ACTIVITY_RECOGNITION, permissionRequests)) {
                        requiredPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
                    }
                }

                resourceProvider.getName(R.string.androidPermissionBluetoothConnect) -> {
                    if (needsPermissionRequest(Manifest.permission.BLUETOOTH_CONNECT, permissionRequests)) {
                        requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                    }
                }

                resourceProvider.getName(R.string.androidPermissionBluetoothScan) -> {
                    if (needsPermissionRequest(Manifest.permission.BLUETOOTH_SCAN, permissionRequests)) {
                        requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
                    }
                }

                resourceProvider.getName(R.string.androidPermissionPostNotifications) -> {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                    // devices the && short-circuits and nothing is added.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        && needsPermissionRequest(Manifest.permission.POST_NOTIFICATIONS, permissionRequests)
                    ) {
                        requiredPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                resourceProvider.getName(R.string.androidBatteryOptimization) -> {
                    // Lowercasing lets "Samsung" or "SAMSUNG" match. The count in
                    // permissionRequests is not consulted here, so the exemption is listed on
                    // every call until the app already ignores optimizations.
                    val brand = Build.BRAND.lowercase()
                    val manufacturerSamsung = "samsung"

                    // The battery optimization exemption is only requested on Samsung devices
                    if (brand == manufacturerSamsung) {
                        val context = applicationContext
                        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        if (!pm.isIgnoringBatteryOptimizations(context.packageName)) {
                            requiredPermissions.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        }
                    }
                }
            }
        }

        return requiredPermissions
    }

    /**
     * True only when the permission has no recorded count or a count of 0, and is not yet granted.
     * For example, a count of 2 for ACCESS_FINE_LOCATION returns false even while the permission
     * is denied.
     */
    private fun needsPermissionRequest(permission: String, permissionRequests: PermissionRequests): Boolean =
        permissionRequests.requests.getOrDefault(permission, 0) < 1 && !isPermissionGranted(permission)

    /**
     * Any result other than PERMISSION_GRANTED, including a denial, gives false.
     */
    fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED


    /**
     * SuppressLint silences the lint check for asking for the exemption directly. Nothing happens
     * when the app is already exempt or launcher is null; otherwise the settings screen gets a
     * package: URI naming this app, and its result comes back through the launcher.
     */
    @SuppressLint("BatteryLife")
    fun requestIgnoreBatteryOptimizations(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>?) {
        val intent = Intent()
        val context = applicationContext
        val packageName = context.packageName
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            launcher?.launch(intent)
        }
    }

}
