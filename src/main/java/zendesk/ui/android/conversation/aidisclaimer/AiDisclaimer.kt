package zendesk.ui.android.conversation.aidisclaimer

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.e_2
import androidx.compose.ui.text.font.l_2
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import textstyle.TextStyleResolver

/**
 * Composable to display AI disclaimer message
 *
 * @param textColor - Color of AI disclaimer text
 * @param imageColor - Color of AI icon
 * @param modifier - [Modifier] to be applied to AI disclaimer layout
 * @param textDisclaimer - AI disclaimer text message
 * @param textStyle - [TextStyle] to be applied to AI disclaimer text message
 */
@Composable
internal fun AiDisclaimer(
    textColor: Color,
    imageColor: Color,
    modifier: Modifier = Modifier,
    textDisclaimer: String = stringResource(2131821529),
    textStyle: TextStyle = TextStyle.Default.copy(
        fontSize = 12.sp,
        fontWeight = l_2.b,
        fontFamily = e_2.b,
        lineHeight = 14.32.sp,
    ),
) {
    Row(modifier = modifier.padding(start = dimensionResource(2131166048))) {
        val textMeasurer = rememberTextMeasurer()
        // The height is remembered per textDisclaimer, textStyle and textMeasurer. It is the pixel
        // height of the whole disclaimer measured with centred alignment, and it sizes and places
        // the icon.
        val textHeight by remember(textDisclaimer, textStyle, textMeasurer) {
            derivedStateOf {
                textMeasurer.measure(
                    textDisclaimer,
                    TextStyleResolver.resolve(textStyle.copy(textAlign = TextAlign.Center)),
                ).size.height
            }
        }
        // The height is converted to dp under the current density. The layout block turns it back
        // into pixels with toPx.
        val newHeight = with(LocalDensity.current) { textHeight.toDp() }
        // The icon has no content description. It is decorative, and the text below is the element
        // that takes focus.
        Image(
            painter = painterResource(2131231152),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(2131166091))
                .testTag("ZuicIcAiTag")
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(
                        constraints.copy(minWidth = newHeight.toPx().toInt() / 2)
                    )
                    // Centre the icon vertically against the measured text height
                    val yPos = newHeight.toPx().toInt() / 2 - placeable.height / 2
                    // The reported size is the icon's own size, so the row reserves only that
                    // height while the icon is drawn offset. For a 40px text height and a 24px
                    // icon, y = 20 - 12 = 8.
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(x = 0, y = yPos)
                    }
                },
            colorFilter = ColorFilter.tint(imageColor),
        )
        // Focusable lets accessibility and keyboard focus land on the disclaimer text itself.
        Text(
            text = textDisclaimer,
            modifier = Modifier
                .focusable()
                .padding(
                    start = dimensionResource(2131166055),
                    end = dimensionResource(2131166048),
                    top = dimensionResource(2131166091),
                    bottom = dimensionResource(2131166091),
                ),
            color = textColor,
            style = TextStyleResolver.resolve(textStyle),
        )
    }
}
