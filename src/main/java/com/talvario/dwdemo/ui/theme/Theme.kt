/*
 * Wraps content in a Material 3 theme that uses either the device's dynamic light colors or brand
 * design-token colors, plus the app typography. Outside the editor preview it also asks for light
 * status and navigation bar icons after each successful composition.
 */
package com.talvario.dwdemo.ui.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

val BrandColorScheme: ColorScheme =
    lightColorScheme(
        primary = DesignTokenColor.colorSemanticBackgroundBrand,
        background = DesignTokenColor.colorSemanticBackgroundDefault,
        error = DesignTokenColor.colorSemanticBackgroundError,
        onError = DesignTokenColor.colorSemanticTextError,
    )

@Composable
fun AppTheme(
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Skipped in the editor preview, where the window access below does not apply.
    if (!view.isInEditMode) {
        SideEffect {
            // The cast needs the view's context to be an Activity in order to reach its window.
            val window = (view.context as Activity).window
            WindowCompat.getInsetsController(window, view)
                .apply {
                    isAppearanceLightStatusBars = false
                    isAppearanceLightNavigationBars = false
                }
        }
    }

    // With the default of true, brand colors apply only when a caller passes false.
    val colorScheme = when {
        dynamicColor -> {
            val context = LocalContext.current
            dynamicLightColorScheme(context)
        }

        else -> BrandColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content,
    )
}
