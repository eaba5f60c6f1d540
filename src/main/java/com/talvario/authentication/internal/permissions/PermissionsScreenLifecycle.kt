/*
 * Drives the permission view model from host lifecycle events. Resume runs onResume and starts
 * screen tracking. Pause ends tracking and raises batteryOptimizationRequested for battery
 * optimization. Stop clears that flag.
 */
package com.talvario.authentication.internal.permissions

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle

import app.permission.PermissionConfig

import com.talvario.authentication.api.permissions.config.PermissionType
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle

@Composable
fun PermissionsScreenLifecycle(
    permission: PermissionConfig,
    viewModel: PermissionViewModel,
) {
    ComposableLifecycle { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.onResume(permission)
            viewModel.trackScreen(permission.analyticsScreenName, true)
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (permission.permissionType == PermissionType.BatteryOptimization) {
                // ON_STOP clears this flag for every permission type. The flag therefore stays
                // true only while the screen is paused but still visible, including through a
                // following ON_RESUME.
                viewModel.batteryOptimizationRequested.value = true
            }
            viewModel.trackScreen(permission.analyticsScreenName, false)
        }
        if (event == Lifecycle.Event.ON_STOP) {
            viewModel.batteryOptimizationRequested.value = false
        }
    }
}
