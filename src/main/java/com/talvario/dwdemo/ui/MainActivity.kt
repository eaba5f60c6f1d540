/*
 * Hosts the app's Compose UI and keeps the splash screen up until MainViewModel reports its first
 * state other than Init. The activity pins font scale to 1.0 on its base context, then draws
 * edge-to-edge content inside AppTheme. The local uiState mirrors the view model's flow through a
 * lifecycleScope collector, and the splash keep-on-screen condition reads that mirror. Each resume
 * asks appUpdateManager to check for an update.
 */
package com.talvario.dwdemo.ui

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtui.api.navigation.NavigationRequests
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.dwdemo.core.appupdate.AppUpdateManager
import com.talvario.sdk.AppAnalyticsManager
import datastore.PreferenceStore
import com.talvario.dwdemo.ui.theme.AppTheme
import javax.inject.Inject
import kotlinx.coroutines.launch

class MainActivity : BaseHiltActivity() {
    /**
     * Compose-readable copy of the view model state; the splash condition reads it synchronously,
     * so it must start as Init to keep the splash visible from the first frame.
     */
    private val uiState = mutableStateOf<UiState>(UiState.Init)
    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    @RequestsHandler
    @Inject
    lateinit var navigationRequests: NavigationRequests

    @ZendeskRequestHandler
    @Inject
    lateinit var zendeskIntegration: ZendeskIntegration

    @Inject
    lateinit var settingsStore: PreferenceStore

    @Inject
    lateinit var analyticsTracker: AppAnalyticsManager

    @Inject
    lateinit var appUpdateManager: AppUpdateManager

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            // Copies the incoming configuration so the system's text-size setting does not change
            // the app's layout; for example, a device font scale of 1.3 still renders text at 1.0.
            val override = Configuration(it.resources.configuration)
            override.fontScale = 1.0f

            val context = it.createConfigurationContext(override)
            super.attachBaseContext(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installs the splash screen and switches to the post-splash theme
        val splashScreen = installSplashScreen()

        // Edge-to-edge support
        enableEdgeToEdge()
        // Locks the activity to portrait, while still allowing the user-selected portrait variant.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        // installSplashScreen runs before super.onCreate, as the splash screen library requires.
        super.onCreate(savedInstanceState)

        // Splash launcher readiness
        splashScreen.setKeepOnScreenCondition { uiState.value is UiState.Init }

        // Observe UI state
        lifecycleScope.launch {
            // Forwards every view model state into the mirror; the first non-Init value lets the
            // splash screen dismiss.
            viewModel.uiState.collect { state ->
                uiState.value = state
            }
        }

        // Draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Compose content setup
        setContent {
            AppTheme {
                // The bottom inset arrives in pixels and is converted to dp so it can be compared
                // with the design token below.
                val navigationBarHeight = with(LocalDensity.current) {
                    WindowInsets.navigationBars.getBottom(this).toDp()
                }
                // Only pad for the navigation bar when it is taller than the gesture-only bar
                Surface(
                    modifier = if (navigationBarHeight > Size.noSystemButtonsNavigationPadding) {
                        Modifier.navigationBarsPadding().fillMaxSize()
                    } else {
                        Modifier.fillMaxSize()
                    },
                    color = MaterialTheme.colorScheme.background
                ) {
                    AppNavigator(
                        navigationRequests = navigationRequests,
                        zendeskIntegration = zendeskIntegration
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from an update prompt, so the check can
        // repeat several times in one session.
        appUpdateManager.checkForUpdate(this)
    }
}
