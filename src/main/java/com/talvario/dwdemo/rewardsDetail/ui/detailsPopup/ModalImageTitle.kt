/*
 * Shows a reward brand's image above its name in a horizontally centered column, adding each one
 * only when its field is non-null, and then a fixed large spacer. The image is drawn at the shared
 * card width and height, and the name uses the default text color in the emphasized body style.
 */
package com.talvario.dwdemo.rewardsDetail.ui.detailsPopup

import api.rewards.model.RewardBrand
import app.layout.CardSizes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtui.api.CmtImage

@Composable
fun ModalImageTitle(
    rewardBrand: RewardBrand
) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // When imageUrls is present but its url is null, CmtImage receives an empty string.
        if (rewardBrand.imageUrls != null) {
            CmtImage(
                imageUrl = rewardBrand.imageUrls!!.url ?: "",
                modifier = Modifier.size(width = CardSizes.width.dp, height = CardSizes.height.dp),
            )
        }
        // The name is padded Spacing.small from above, whether or not the image is present.
        if (rewardBrand.brandName != null) {
            Text(
                modifier = Modifier.padding(top = Spacing.small),
                color = DesignTokenColor.colorSemanticTextDefault,
                text = rewardBrand.brandName ?: "",
                style = CmtFont.bodyRegularEmphasized,
            )
        }
        // The spacer is added even when both the image and the name are absent.
        Spacer(Modifier.size(Spacing.large))
    }
}
