/*
 * Builds reusable Compose widgets on top of Material 3 Text, Button, IconButton and TextButton,
 * filling their colors, shapes, spacing and fonts from the brand design tokens. None of the
 * functions keeps state of its own. Callers pass in click handlers, enabled flags, strings or
 * resource ids and optional styling, and each function only turns those inputs, plus the current
 * layout direction for CmtText, into Material calls. The button variants differ in how they size
 * and clip themselves and in whether an icon follows the label.
 */
package com.talvario.cmtui.api

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

/**
 * Emits nothing when loading is false, so flipping the flag between recompositions adds or removes
 * Loading from the tree.
 */
@Composable
fun HandleLoading(
    loading: Boolean,
) {
    if (loading) {
        Loading()
    }
}

/**
 * Text gives its own color and fontSize arguments priority over textStyle, and fontSize defaults
 * to Unspecified, so the size falls back to the style while the color always comes from the color
 * parameter.
 */
@Composable
fun CmtText(
    modifier: Modifier = Modifier,
    @StringRes rtlTextId: Int,
    @StringRes ltrTextId: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = TextUnit.Unspecified,
    textStyle: TextStyle = TextStyle(fontWeight = FontWeight.W600),
) {
    Text(
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        text = stringResource(
            id = when (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                true -> rtlTextId
                else -> ltrTextId
            },
        ),
        style = textStyle,
    )
}

/**
 * enabled defaults to false, so a caller must pass enabled = true or the button will not react to
 * clicks and shows its disabled colors.
 */
@Composable
fun CmtButton(
    onClick: () -> Unit,
    enabled: Boolean = false,
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = CmtFont.labelTextButton,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
        contentColor = DesignTokenColor.colorSemanticTextInverse,
        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundAltLight,
        disabledContentColor = DesignTokenColor.colorSemanticTextAltLight,
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp),
    minTouchTargetSize: Dp = 48.dp,
    shape: RoundedCornerShape = RoundedCornerShape(ShapeBorderRadius.xLarge),
    isFullWidth: Boolean = true,
) {
    // Modifiers apply in order: the caller's modifier, then full width when isFullWidth is set,
    // then a 48.dp minimum height, then padding and clip. The same contentPadding is used here as
    // outer padding and again as the Button's inner padding. With the default, that puts 20.dp on
    // each side outside the clipped surface and another 20.dp inside it.
    Button(
        onClick = onClick,
        modifier = modifier
            .then(if (isFullWidth) Modifier.fillMaxWidth(1f) else Modifier)
            .then(
                Modifier
                    .heightIn(
                        min = minTouchTargetSize,
                    ),
            )
            .then(
                Modifier
                    .padding(contentPadding)
                    .clip(shape),
            ),
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Text(
            text = text,
            style = textStyle,
            color = when (enabled) {
                true -> colors.contentColor
                else -> colors.disabledContentColor
            },
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                vertical = ViewMarginSpacing.extraSmall,
            ),
        )
    }
}

/**
 * enabled defaults to false here as well. Unlike CmtButton, the label and icon always use
 * colors.contentColor, so being disabled never changes their color.
 */
@Composable
fun CmtButtonWithImage(
    onClick: () -> Unit,
    enabled: Boolean = false,
    modifier: Modifier = Modifier,
    text: String,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
    ),
    paddingValues: PaddingValues = PaddingValues(horizontal = Spacing.medium),
    textStyle: TextStyle = CmtFont.labelTextButtonSmall,
    imageVector: ImageVector? = null,
    imagePadding: PaddingValues = PaddingValues(start = Spacing.xxSmall),
    animatableRotation: Animatable<Float, AnimationVector1D>? = null,
) {
    // wrapContentWidth lets the button shrink to its label and icon instead of stretching, and it
    // is clipped to the theme's medium shape rather than a design-token radius.
    Button(
        onClick = onClick,
        modifier = modifier
            .wrapContentWidth()
            .clip(MaterialTheme.shapes.medium),
        enabled = enabled,
        colors = colors,
        contentPadding = paddingValues,
    ) {
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = textStyle,
            color = colors.contentColor,
        )
        // The icon is drawn only when imageVector is non-null. Otherwise imagePadding and
        // animatableRotation have no effect.
        imageVector?.let { image ->
            val rotationOffset = animatableRotation?.value ?: 0f
            Icon(
                imageVector = image,
                contentDescription = null,
                modifier = Modifier
                    .padding(imagePadding)
                    .rotate(rotationOffset),
                tint = colors.contentColor,
            )
        }
    }
}

/**
 * The button is always enabled and its disabled colors match its enabled ones. The icon has no
 * content description.
 */
@Composable
fun CmtCloseButton(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .background(
                color = DesignTokenColor.colorSemanticBackgroundInfo,
                shape = RoundedCornerShape(Spacing.medium),
            )
            .size(Size.smallButton),
        enabled = true,
        colors = IconButtonColors(
            containerColor = DesignTokenColor.colorSemanticBackgroundInfo,
            contentColor = DesignTokenColor.colorSemanticIconHighlight,
            disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
            disabledContentColor = DesignTokenColor.colorSemanticIconHighlight,
        ),
        content = {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
            )
        },
    )
}

/**
 * enabled defaults to true, unlike the other buttons. The text keeps a fixed 16.sp size, W400
 * weight and textColor whatever the enabled state.
 */
@Composable
public fun CmtTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    textColor: Color = DesignTokenColor.colorSemanticTextHighlight,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
        )
    }
}
