/*
 * Composable screen that asks the user for one Android permission described by a PermissionConfig
 * and shows the texts, image and buttons for it. It asks the view model to load the permission's
 * strings once, then draws them from permissionStringsFlow. Three activity-result launchers are
 * created up front: single permission, multiple permissions, and a plain
 * start-activity-for-result. They are handed to onNextTapped, and their results flow back to the
 * view model as grant, denial or analytics calls. PermissionSheet and PermissionDialog are
 * composed next to the main layout and share the same view model.
 */
package com.talvario.authentication.api.permissions.ui

import android.Manifest
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.api.permissions.config.PermissionType
import com.talvario.authentication.api.permissions.viewmodel.PermissionViewModel
import com.talvario.authentication.internal.permissions.PermissionSheet
import com.talvario.authentication.internal.permissions.PermissionDialog
import com.talvario.authentication.internal.permissions.PermissionsScreenLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import app.permission.PermissionConfig

@Composable
fun PermissionScreen(
    permission: PermissionConfig,
    viewModel: PermissionViewModel,
) {
    // Keyed on Unit, so the load runs once when this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.getStringsForPermission(permission)
    }
    // Collection pauses while the lifecycle is below STARTED, and the first frames show whatever
    // value the flow holds before the load finishes.
    val strings by viewModel.permissionStringsFlow.collectAsStateWithLifecycle()

    // This result is only logged as a system pop-up outcome: RESULT_OK gets the positive label,
    // and any other code, cancel included, gets the negative label.
    val optimizationLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.logSystemPopUp(permission.analyticsSystemPopUpAction, permission.analyticsSystemPopUpPositiveLabel)
        } else {
            viewModel.logSystemPopUp(permission.analyticsSystemPopUpAction, permission.analyticsSystemPopUpNegativeLabel)
        }
    }
    // A grant passes the whole config to onPermissionGranted, while a denial passes only the
    // analytics action and the negative label.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.onPermissionGranted(permission)
        } else {
            viewModel.onPermissionDenied(permission.analyticsSystemPopUpAction, permission.analyticsSystemPopUpNegativeLabel)
        }
    }
    // Only a BackgroundLocation config reacts to this result, and any other type ignores the map.
    // A missing key counts as denied, so a result of only {ACCESS_FINE_LOCATION=true} still calls
    // onPermissionDenied.
    val multiplePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result: Map<String, Boolean> ->
        if(permission.permissionType == PermissionType.BackgroundLocation) {
            val backgroundLocationGranted = result.getOrDefault(Manifest.permission.ACCESS_BACKGROUND_LOCATION, false)
            if(backgroundLocationGranted) {
                viewModel.onPermissionGranted(permission)
            } else {
                viewModel.onPermissionDenied(permission.analyticsSystemPopUpAction, permission.analyticsSystemPopUpNegativeLabel)
            }
        }
    }

    PermissionsScreenLifecycle(
        permission = permission,
        viewModel = viewModel,
    )

    PermissionSheet(
        title = strings.sheetTitle,
        description = strings.sheetDescription,
        button = strings.sheetButton,
        analyticsPopUpName = permission.analyticsPopUpLabel,
        analyticsScreenName = permission.analyticsScreenName,
        viewModel,
    )

    // The dialog gets the single-permission launcher, so any request it starts reports through the
    // same grant or denial callback as the next button.
    PermissionDialog(
        viewModel = viewModel,
        launcher = launcher
    )

    // The toolbar is hidden, and the padding values from the screen are applied to the outer
    // column so content stays clear of the screen's insets.
    CmtAppScreen(
        config = DwAppScreenConfig(showToolbar = false),
    ) { paddingValues ->
        Column(
            Modifier.padding(paddingValues),
        ) {
            // Only this inner column scrolls. The buttons sit after it in the outer column, so
            // they stay below the scrolled content instead of scrolling away with it.
            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(ViewMarginSpacing.large),
                verticalArrangement = Arrangement.Center,
            ) {
                // The title string also serves as the image's content description.
                Image(
                    painter = painterResource(permission.image),
                    contentDescription = strings.title,
                )
                Spacer(Modifier.height(Spacing.medium))
                Text(
                    text = strings.title,
                    style = CmtFont.titleRegular,
                    color = DesignTokenColor.colorSemanticTextDefault,
                )
                Spacer(Modifier.height(Spacing.medium))
                // The description is passed to CmtHtmlText rather than Text, so it may carry HTML
                // markup.
                CmtHtmlText(
                    strings.description,
                    style = CmtFont.bodyLarge.copy(color = DesignTokenColor.colorSemanticTextDefault),
                )
            }
            // Every launcher and both permission sources, the single manifest permission and the
            // multiple list, go to onNextTapped, which decides which one to launch.
            CmtButton(
                enabled = true,
                text = strings.nextButton,
                onClick = {
                    viewModel.onNextTapped(
                        launcher,
                        permission.manifestPermission,
                        multiplePermissionLauncher,
                        permission.multiplePermissions,
                        optimizationLauncher,
                        permission.analyticsScreenName,
                    )
                },
            )
            Spacer(Modifier.height(Spacing.xxSmall))
            // A tap first logs a "more_info" button event under the screen name, then toggles the
            // pop-up named by the config's pop-up label.
            CmtTextButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = strings.questionButton,
                onClick = {
                    viewModel.analyticsLogger.buttonTapEvent(
                        "more_info",
                        permission.analyticsScreenName,
                    )
                    viewModel.togglePopUp(permission.analyticsPopUpLabel, permission.analyticsScreenName)
                },
            )
            Spacer(Modifier.height(Spacing.large))
        }
    }
}
