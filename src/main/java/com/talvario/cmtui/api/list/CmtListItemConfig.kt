/*
 * Holds everything CmtListItem reads to draw one row: the label, icons, tints, optional icon
 * background and tap callback.
 */
package com.talvario.cmtui.api.list

import androidx.compose.ui.graphics.Color

import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtui.R

/**
 * By default only a trailing chevron shows; a null trailingIcon hides it.
 */
data class CmtListItemConfig(
    val label: String,
    val leadingIcon: Int? = null,
    val leadingIconTint: Color = DesignTokenColor.colorSemanticIconDefault,
    val trailingIcon: Int? = R.drawable.ic_cmtui_chevron_right,
    val trailingIconTint: Color = DesignTokenColor.colorSemanticBackgroundAltLight,
    val onTap: (() -> Unit)? = null,
    val iconBackgroundColor: Color? = null,
)
