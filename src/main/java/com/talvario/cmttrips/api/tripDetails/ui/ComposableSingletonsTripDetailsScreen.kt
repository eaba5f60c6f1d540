/*
 * Holds one prebuilt composable that draws the download button drawable as an icon tinted with the
 * alternate brand background color.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmttrips.R

object ComposableSingletonsTripDetailsScreen {
    /**
     * A null contentDescription marks the icon as decorative for accessibility services.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.download_button),
            contentDescription = null,
            tint = DesignTokenColor.colorSemanticBackgroundBrandAlt
        )
    }
}
