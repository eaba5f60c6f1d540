package com.talvario.cmtui.api

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/** The design system's icons the screens name (written from the callers: the challenge results' close button). */
object CmtIcon {
    val Close: ImageVector = Icons.Filled.Close
}
