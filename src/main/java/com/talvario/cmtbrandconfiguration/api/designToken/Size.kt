/*
 * Fixed dimension tokens in dp for specific UI elements, held as constants in one object.
 */
package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.unit.dp

object Size {
    val topbar = 56.dp
    val arcScoreOffset = 6.dp

    val smallButton = 34.dp
    val smallIcon = 16.dp
    val mediumRoundButton = 48.dp
    val tripEventModalIconSize = 130.dp
    val tripEventModalIconShapeSize = 60.dp
    /**
     * This is half a dp, so on a 1x density screen the divider is thinner than one physical pixel.
     */
    val dividerThickness = 0.5.dp
    val defaultBottomSheetPeekHeight = 244.dp
    val bottomSheetMinBottomHeight = 100.dp

    val noSystemButtonsNavigationPadding = 24.dp

    val tutorialOverImageTopSpacing = 20.dp
    val rateImageSize = 80.dp
}
