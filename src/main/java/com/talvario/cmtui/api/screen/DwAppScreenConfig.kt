package com.talvario.cmtui.api.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Configuration class to customize the look and behavior of [CmtAppScreen].
 * @param canNavigateBack Whether the back arrow is shown and system back navigation is allowed
 * @param backAnalyticsAction Holds the custom action to be sent with Segment analytics
 * when tapping on the back arrow icon
 * @param containerColor A color token that represents the background color of the [CmtAppScreen]
 * @param title Title shown in the [CmtTopBar]
 * @param actions Composable slot that determines the actions rendered on the trailing side of the [CmtTopBar]
 */
data class DwAppScreenConfig(
    val canNavigateBack: Boolean = true,
    val showToolbar: Boolean = true,
    val backAnalyticsAction: String = "Back",
    val containerColor: Color = DesignTokenColor.colorSemanticBackgroundDefault,
    val title: String? = null,
    val actions: @Composable RowScope.() -> Unit = {}
)
