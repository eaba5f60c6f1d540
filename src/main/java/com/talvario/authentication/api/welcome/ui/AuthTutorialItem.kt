/*
 * Renders one full-screen tutorial page: a cropped background image from the model's resource id,
 * with a column laid over it that pushes a top block and a bottom block apart. The top block draws
 * a small bar and a row of dots, one per page, highlighting the dot whose index equals
 * currentPage. The bottom block shows the model's title and description and a button that calls
 * onClick. The button's label switches to the create-account text on the last page. Page state
 * lives with the caller, which passes pageCount and currentPage in.
 */
package com.talvario.authentication.api.welcome.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.talvario.authentication.R
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import tutorial.PreAuthTutorialModel

/**
 * currentPage is zero-based. With pageCount 3 the dots are indices 0, 1 and 2, and the
 * create-account label shows only when currentPage is 2.
 */
@Composable
fun AuthTutorialItem(
    preAuthTutorialModel: PreAuthTutorialModel,
    pageCount: Int,
    currentPage: Int,
    onClick: () -> Unit
) {
    // Box stacks children in order, so the Image is drawn first and the Column sits on top of it.
    Box {
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = preAuthTutorialModel.resourceId),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // SpaceBetween with fillMaxSize puts the first child at the top edge and the last at the
        // bottom, leaving the spare height between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The bar is Spacing.xxxSmall tall and Spacing.large wide with rounded corners,
                // and it has no click handler.
                Box(
                    modifier = Modifier
                        .padding(vertical = ViewMarginSpacing.small)
                        .height(Spacing.xxxSmall)
                        .width(Spacing.large)
                        .background(DesignTokenColor.colorSemanticIconAltMedium, RoundedCornerShape(Spacing.small))
                )

                // Page indicator, the current page is highlighted
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(top = Spacing.medium),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // A pageCount of 0 or less draws no dots. A currentPage outside 0 until
                    // pageCount leaves every dot in the light color.
                    for (i in 0 until pageCount) {
                        // Padding comes first so it spaces the dots apart outside each circle, and
                        // clip comes before background so the fill stays round.
                        Box(
                            modifier = Modifier
                                .padding(Spacing.xxxSmall)
                                .clip(CircleShape)
                                .background(if (currentPage == i) DesignTokenColor.colorSemanticIconHighlight else DesignTokenColor.colorSemanticIconAltLight)
                                .size(Spacing.xxSmall)
                        )
                    }
                }
            }

            Column {
                Text(
                    modifier = Modifier
                        .padding(horizontal = ViewMarginSpacing.large),
                    text = preAuthTutorialModel.title,
                    style = CmtFont.titleMediumEmphasized,
                    color = DesignTokenColor.colorSemanticTextDefault
                )

                Text(
                    modifier = Modifier
                        .padding(horizontal = ViewMarginSpacing.large)
                        .padding(top = Spacing.xxSmall),
                    text = preAuthTutorialModel.description,
                    style = CmtFont.bodyRegularSpaced,
                    color = DesignTokenColor.colorSemanticTextDefault
                )

                // enabled is fixed to true, so the button always responds. The same onClick fires
                // under both labels, so any difference between advancing a page and creating an
                // account lies outside this function.
                CmtButton(
                    modifier = Modifier
                        .padding(horizontal = Spacing.small, vertical = Spacing.large),
                    onClick = onClick,
                    enabled = true,
                    text = stringResource(
                        if (currentPage == (pageCount - 1)) R.string.tutorialCreateAccountButtonText
                        else R.string.tutorialNextButtonText
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticTextInverse
                    )
                )
            }
        }
    }
}
