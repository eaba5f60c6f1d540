/*
 * Presents CmtButtonWithImage as a compact label button, taking its default padding and colors
 * from design tokens and forwarding every other argument unchanged.
 */
package com.talvario.cmtui.api

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

/**
 * The default padding is Spacing.small horizontally and Spacing.xxSmall vertically. Only the
 * default colors read selected: true gives a brand background with inverse text, and false gives
 * an alt-light background with highlight text.
 */
@Composable
fun LabelButton(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(Spacing.small, Spacing.xxSmall),
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    selected: Boolean = false,
    colors: ButtonColors =  ButtonDefaults.buttonColors(
        containerColor = if (selected) DesignTokenColor.colorSemanticBackgroundBrand else DesignTokenColor.colorSemanticBackgroundAltLight,
        contentColor = if (selected) DesignTokenColor.colorSemanticTextInverse else DesignTokenColor.colorSemanticTextHighlight
    ),
    imageVector: ImageVector? = null,
    animatableRotation: Animatable<Float, AnimationVector1D>? = null,
) {
    // selected is not forwarded, so passing custom colors makes selected have no visible effect.
    CmtButtonWithImage(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        text  = text,
        colors = colors,
        paddingValues = paddingValues,
        imageVector = imageVector,
        animatableRotation = animatableRotation
    )
}
