/*
 * Wraps the Material 3 switch as a stateless control whose checked state is owned by the caller.
 * It only reports taps through the callback and redraws when a new value is passed in. The thumb
 * icon and all eight colour slots come from the library's drawables and design tokens.
 */
package com.talvario.cmtui.api

import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.R

/**
 * The switch stays where it is unless the caller feeds the new value back into checked from
 * onCheckedChange.
 */
@Composable
fun CmtSwitch(
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
) {
    // The thumb drawable follows checked and is tinted by checkedIconColor or uncheckedIconColor
    // below. The null content description marks the icon as decorative.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        thumbContent = {
            Icon(
                painter = painterResource(
                    if (checked) R.drawable.cmt_switch_thumb_on
                    else R.drawable.cmt_switch_thumb_off
                ), contentDescription = null
            )
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = DesignTokenColor.colorSemanticIconInverse,
            checkedTrackColor = DesignTokenColor.colorSemanticIconHighlight,
            checkedBorderColor = DesignTokenColor.colorSemanticBackgroundBrand,
            checkedIconColor = DesignTokenColor.colorSemanticIconAltMedium,
            uncheckedThumbColor = DesignTokenColor.colorSemanticBackgroundAltMedium,
            uncheckedTrackColor = DesignTokenColor.colorSemanticBackgroundAltLight,
            uncheckedBorderColor = DesignTokenColor.colorSemanticBackgroundAltMedium,
            uncheckedIconColor = DesignTokenColor.colorSemanticBackgroundAltLight,
        ),
    )
}

@Preview
@Composable
private fun CmtSwitchPreview() {
    // Shows only the unchecked look, and the empty callback makes taps do nothing.
    CmtSwitch(onCheckedChange = {}, checked = false)
}
