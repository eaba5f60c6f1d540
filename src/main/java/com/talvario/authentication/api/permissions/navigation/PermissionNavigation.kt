package com.talvario.authentication.api.permissions.navigation

import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.permission.PermissionConfigs
import com.talvario.authentication.api.permissions.ui.PermissionScreen
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.authentication.internal.permissions.PermissionRoute

/**
 * One destination per permission screen ("/<PermissionType>/permission"), each showing the config
 * of its type. The view model is the activity's, the one the app navigator asks to list the
 * permissions, so the permission navigator's queue is the same across the screens.
 */
fun NavGraphBuilder.permissionNavGraph(navController: NavHostController) {
    listOf(
        PermissionConfigs.bluetoothPermission,
        PermissionConfigs.activityPermission,
        PermissionConfigs.batteryOptimizationPermission,
        PermissionConfigs.locationPermission,
        PermissionConfigs.notificationPermission,
    ).forEach { config ->
        composable(PermissionRoute(config.permissionType).path) {
            val viewModel: PermissionViewModel = viewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
            PermissionScreen(permission = config, viewModel = viewModel)
        }
    }
}
