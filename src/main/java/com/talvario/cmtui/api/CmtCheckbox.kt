package com.talvario.cmtui.api

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * Binary checkbox.
 * @param checked Whether the checkbox is checked.
 * @param onCheckedChange The callback that is fired when the checkbox is clicked.
 * @param colors [CheckboxColors] the color scheme, by default built from the [DesignTokenColor] icon colors
 * @param modifier The modifier to be applied to the checkbox, which is sized to 48dp.
 */
@Composable
fun CmtCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    colors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = DesignTokenColor.colorSemanticIconHighlight,
        uncheckedColor = DesignTokenColor.colorSemanticIconAltMedium,
        checkmarkColor = DesignTokenColor.colorSemanticIconInverse,
    ),
    modifier: Modifier,
) {
    // The 48dp size is chained after the caller's modifier. Wrapping the callback keeps a non-null
    // onCheckedChange, so the checkbox stays clickable.
    Checkbox(
        checked = checked,
        onCheckedChange = { onCheckedChange.invoke(it) },
        modifier = modifier.size(48.dp),
        colors = colors,
    )
}
