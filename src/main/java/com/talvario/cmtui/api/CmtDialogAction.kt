/*
 * Describes one dialog action: its label, click callback and optional text color.
 */
package com.talvario.cmtui.api

import androidx.compose.ui.graphics.Color

data class CmtDialogAction(
    val text: String,
    val onClick: () -> Unit,
    val textColor: Color? = null,
)
