/*
 * Draws a full-screen page from a TrapdoorConfig and a TrapdoorString: an icon, a title, an
 * optional description, the steps text and one button that calls onClick. In the title and
 * description, formatLocalizedString fills the "app-name" placeholder with the app_name string
 * resource. The steps and button text are shown as given. Only the inner column scrolls, so the
 * icon, title and button stay in place while long text scrolls between them.
 */
package com.talvario.authentication.internal.trapdoor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.talvario.authentication.R as StringsR
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.talvario.cmtutility.api.utils.extensions.formatLocalizedString
import app.trapdoor.TrapdoorConfig
import app.trapdoor.TrapdoorString

@Composable
fun TrapdoorScreen(
    trapdoorConfig: TrapdoorConfig,
    strings: TrapdoorString,
    onClick: () -> Unit
) {
    // Remembered across recompositions, so the text column keeps its scroll position when the
    // screen redraws.
    val scrollState = rememberScrollState()
    // The padding values this supplies are applied before the horizontal margin, so the margin
    // adds to them instead of replacing them.
    CmtAppScreen(config = DwAppScreenConfig(false)) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium, vertical = 0.dp)
                .fillMaxSize()
        ) {
            // A null content description marks the icon as decorative for accessibility services.
            Image(painter = painterResource(trapdoorConfig.icon), contentDescription = null)
            Spacer(modifier = Modifier.height(Spacing.medium))

            CmtHtmlText(
                text = strings.title.formatLocalizedString("app-name", stringResource(StringsR.string.app_name)),
                style = CmtFont.titleRegular.copy(color = DesignTokenColor.colorSemanticTextDefault)
            )
            Spacer(modifier = Modifier.height(Spacing.large))
            // weight(1f) gives this column whatever height the icon, title and button leave, which
            // keeps the button at the bottom and lets longer text scroll.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .weight(1f)
            ) {
                // An empty description is skipped entirely, so neither a blank block nor its
                // bottom padding appears.
                if (strings.description.isNotEmpty()) {
                    CmtHtmlText(
                        text = strings.description.formatLocalizedString(
                            "app-name", stringResource(StringsR.string.app_name)
                        ),
                        modifier = Modifier.padding(bottom = Spacing.large),
                        style = CmtFont.bodyBoldRegular.copy(color = DesignTokenColor.colorSemanticTextDefault)
                    )
                }
                // The steps get no placeholder substitution, and the fresh TextStyle takes only
                // the font size from the bold body style, not its weight.
                CmtHtmlText(
                    text = strings.steps,
                    style = TextStyle(
                        color = DesignTokenColor.colorSemanticTextDefault,
                        fontSize = CmtFont.bodyBoldRegular.fontSize
                    )
                )
            }
            // Always enabled, so each tap calls onClick directly.
            CmtButton(
                onClick = onClick,
                enabled = true,
                modifier = Modifier.padding(bottom = ViewMarginSpacing.large),
                text = strings.button
            )
        }
    }
}
