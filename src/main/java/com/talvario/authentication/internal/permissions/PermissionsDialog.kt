/*
 * Shows the second location-permission step as a dialog while locationDialogVisibilityFlow is
 * true. Back logs a "cancel" tap and hides the dialog. Next hides it, has the view model request
 * ACCESS_BACKGROUND_LOCATION through the caller-supplied launcher, and then logs "next". The
 * caller creates the launcher, so the caller handles its Boolean grant result.
 */
package com.talvario.authentication.internal.permissions

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.authentication.R
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction

@Composable
internal fun PermissionDialog(
    viewModel: PermissionViewModel,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
) {
    val showDialog by viewModel.locationDialogVisibilityFlow.collectAsStateWithLifecycle()
    // Nothing is composed while the flow is false, so hideDialog has to turn this value false for
    // the dialog to disappear.
    if (showDialog) {
        // Tapping outside or pressing back only hides the dialog and logs nothing. The Back action
        // is different, because it logs "cancel" before hiding.
        CmtDialog(
            dialogTitle = stringResource(R.string.approve_location_tracking_title),
            dialogText = stringResource(R.string.allow_all_the_time_step_1),
            onDismissRequest = { viewModel.hideDialog() },
            actions = listOf(
                CmtDialogAction(
                    text = stringResource(id = R.string.cxt_button_back),
                    onClick = {
                        viewModel.analyticsLogger.buttonTapEvent("cancel", "location_permission_step2")
                        viewModel.hideDialog()
                    },
                ),
                CmtDialogAction(
                    text = stringResource(id = R.string.cxt_button_next),
                    textColor = DesignTokenColor.colorSemanticTextHighlight,
                    onClick = {
                        viewModel.hideDialog()
                        viewModel.requestPermission(ACCESS_BACKGROUND_LOCATION, launcher)
                        viewModel.analyticsLogger.buttonTapEvent("next", "location_permission_step2")
                    },
                ),
            ),
        )
    }
}
