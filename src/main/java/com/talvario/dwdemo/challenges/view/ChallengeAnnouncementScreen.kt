/*
 * Holds a composable lambda that draws one icon from a raw drawable resource id, tinted with the
 * default separator color, without a content description.
 */
package com.talvario.dwdemo.challenges.view

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

internal val challengeAnnouncementScreen: @Composable () -> Unit = {
  Icon(
      painter = painterResource(2131230958),
      contentDescription = null,
      tint = DesignTokenColor.colorSemanticSeparatorDefault)
}
