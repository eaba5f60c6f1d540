/*
 * Draws a full-width row with a headline in the small title style and, only when a drawable id is
 * passed, a tinted icon after it, both centred vertically.
 */
package com.talvario.dwdemo.rewards.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun CardHeadline(headline: String, @DrawableRes clickIcon: Int? = null) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        val headlineColor = DesignTokenColor.colorSemanticTextDefault
        // Weight 1f lets the text take all width the icon leaves, so the icon sits at the row's
        // end and long headlines wrap instead of pushing it out.
        Text(
            text = headline,
            modifier = Modifier.weight(1f),
            color = headlineColor,
            style = CmtFont.titleSmall,
        )
        // With a null id no icon is drawn. The null content description leaves the icon out of
        // accessibility announcements.
        clickIcon?.let { resId ->
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                tint = DesignTokenColor.colorSemanticIconAltMedium
            )
        }
    }
}
