/*
 * Renders one trip-list row from a TripItemScreenState as a rounded card holding the trip image, a
 * text column and a trailing arrow. The image, texts and badge come straight from the state. The
 * title color switches on isDriver. The composable holds no state of its own and changes none. The
 * row does not read the state's start, end, distanceInKm, shouldNavigateToNextScreen or
 * vehicleName fields.
 */
package com.talvario.cmttrips.api.ui.triplist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.R
import com.talvario.cmtui.api.CmtBitmapImage

/**
 * The caller's modifier comes first in the outer Row's chain, so any size or click behaviour
 * passed in wraps the background and the inner padding.
 */
@Composable
fun TripItem(
    modifier: Modifier = Modifier,
    cmtTrip: TripItemScreenState,
) {
    Row(
        modifier = modifier
            .background(
                color = DesignTokenColor.colorSemanticBackgroundAltLight,
                shape = RoundedCornerShape(ShapeBorderRadius.large)
            )
            .padding(ViewMarginSpacing.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Two shadows with different elevations and tints are stacked before height and clip.
        // Since clip = false, they draw outside the rounded shape, while the later clip trims only
        // the image and its white fill. driveId is passed as the key together with the bitmap.
        CmtBitmapImage(
            modifier = Modifier
                .shadow(
                    elevation = 3.dp,
                    shape = RoundedCornerShape(ShapeBorderRadius.medium),
                    clip = false,
                    ambientColor = Color(0x26000000),
                    spotColor = Color(0x26000000)
                )
                .shadow(
                    elevation = 2.dp,
                    shape = RoundedCornerShape(ShapeBorderRadius.medium),
                    clip = false,
                    ambientColor = Color(0x4D000000),
                    spotColor = Color(0x4D000000)
                )
                .height(88.dp)
                .clip(RoundedCornerShape(ShapeBorderRadius.medium))
                .background(Color.White, RoundedCornerShape(ShapeBorderRadius.medium)),
            bitmap = cmtTrip.bitmap,
            description = "Trip Image",
            key = cmtTrip.driveId
        )
        // This spacer and the one after the column keep an equal xxSmall gap on both sides of the
        // text.
        Spacer(Modifier.width(Spacing.xxSmall))
        // weight(1f) gives the column all the width left after the image, the spacers and the
        // arrow. Long text is then ellipsized instead of pushing the arrow out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(Spacing.xxSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The classification uses the highlight color when isDriver is true and the
                // alt-medium text color otherwise.
                Text(
                    text = cmtTrip.classification,
                    style = CmtFont.titleSmallEmphasized,
                    color = if (cmtTrip.isDriver) DesignTokenColor.colorSemanticTextHighlight
                    else DesignTokenColor.colorSemanticTextAltMedium
                )
                // The badge is added only for perfect trips. Because the row uses spacedBy, it
                // sits one xxSmall gap after the classification.
                if (cmtTrip.isPerfectTrip)
                    Image(
                        painter = painterResource(R.drawable.ic_trips_perfecttrip_badge),
                        contentDescription = ""
                    )
            }
            // The route may wrap to two lines before it ends in an ellipsis. The description below
            // is cut to a single line.
            Text(
                text = cmtTrip.route,
                style = CmtFont.bodyRegularEmphasized,
                color = DesignTokenColor.colorSemanticTextDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Text(
                text = cmtTrip.description,
                style = CmtFont.bodySmall,
                color = DesignTokenColor.colorSemanticTextDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(Modifier.width(Spacing.xxSmall))
        // The trailing arrow is tinted with a background token rather than a text color. Its empty
        // contentDescription gives it no spoken label.
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            colorFilter = ColorFilter.tint(DesignTokenColor.colorSemanticBackgroundAltMedium),
        )
    }
}

@Preview
@Composable
private fun TripItemPreview() {
    // The preview passes bitmap = null, so it shows the image slot without any picture.
    TripItem(
        cmtTrip = TripItemScreenState(
            driveId = "123",
            bitmap = null,
            classification = "Business",
            isDriver = true,
            isPerfectTrip = true,
            route = "from -> to",
            description = "Description"
        )
    )
}
