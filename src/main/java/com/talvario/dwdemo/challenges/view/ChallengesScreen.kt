/*
 * Holds a composable lambda that draws one icon, loaded as a vector image from a raw resource id
 * and tinted with the highlight icon color, with no content description.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

internal val challengesScreen: @Composable () -> Unit = {
  Icon(
      imageVector = ImageVector.vectorResource(2131230950),
      contentDescription = null,
      tint = DesignTokenColor.colorSemanticIconHighlight)
}
