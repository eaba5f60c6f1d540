/*
 * Draws a rating emoji from a drawable resource at the brand's rate image size and calls onClick
 * through the bounce-click modifier.
 */
package com.talvario.dwdemo.internal.appRating.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtui.api.animation.bounceClick

@Composable
internal fun drawAppRatingEmoji(drawable: Int, onClick: () -> Unit) {
    val image = painterResource(id = drawable)
    // A null contentDescription marks the image as decorative for accessibility services.
    Image(
        painter = image,
        contentDescription = null,
        modifier = Modifier
            .size(Size.rateImageSize)
            .bounceClick {
                onClick()
            }
    )
}
