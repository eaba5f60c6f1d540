package com.talvario.authentication.api.permissions.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.authentication.api.permissions.viewmodel.TrapdoorViewModel
import com.talvario.authentication.internal.trapdoor.TrapdoorScreen
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import app.trapdoor.TrapdoorConfig

/**
 * Modal composable for displaying Trapdoor screens within the application.
 * Presents permission-specific information and steps to users when required permissions are missing.
 *
 * ## Implementation Details
 * - Utilizes `ActivityResultContracts` to handle navigation to the appropriate permission settings (e.g., App Details screen).
 * - Collects the current Trapdoor state from `viewModel.state` using `collectAsStateWithLifecycle` for UI updates.
 * - Analytics events are logged via `viewModel.analyticsLogger` when the user taps the "fix" button and when the screen appears or disappears.
 * - When the current configuration asks to ignore battery optimizations, the fix action requests that exemption;
 *   otherwise it opens the app details settings screen.
 *
 * @param viewModel ViewModel responsible for managing related permission data.
 * @param trapdoorConfig Configuration of the Trapdoor screen to display.
 */

@Composable
internal fun TrapdoorScreenModal(
    viewModel: TrapdoorViewModel,
    trapdoorConfig: TrapdoorConfig,
) {
    // Runs once per entry into composition. It only fills the strings if the view model already
    // holds a config; otherwise the state stays at its default TrapdoorString().
    LaunchedEffect(Unit) {
        viewModel.getStringsForPermission()
    }
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // The result is not read. The launcher only starts the settings screen or the
    // battery-optimization request.
    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
            },
        )

    // ON_PAUSE and ON_RESUME bracket each trip to settings, so leaving and returning logs a
    // disappear followed by a fresh appear.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.analyticsLogger.screenAppear(screen = trapdoorConfig.analyticsScreenName)
            }

            Lifecycle.Event.ON_PAUSE -> {
                viewModel.analyticsLogger.screenDisAppear(trapdoorConfig.analyticsScreenName)
            }

            else -> {}
        }
    }

    TrapdoorScreen(trapdoorConfig, uiState,
        onClick = {
            viewModel.analyticsLogger.buttonTapEvent(
                "fix",
                label = trapdoorConfig.analyticsScreenName,
            )
            viewModel.trapdoorConfigState.value?.let {
                // The branch is chosen from viewModel.trapdoorConfigState, not the trapdoorConfig
                // parameter. When that state is null, tapping "fix" only logs the tap.
                if (viewModel.trapdoorConfigState.value?.manifestPermission == android.Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                    viewModel.requestIgnoreBatteryOptimizations(launcher)
                } else {
                    // Uri.fromParts builds "package:<this app's package name>", which opens this
                    // app's own details page in Settings.
                    val intent =
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                viewModel.applicationContext.packageName,
                                null,
                            ),
                        )
                    launcher.launch(intent)
                }
            }
        })
}
