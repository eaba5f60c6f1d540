package app.compose.text

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

/**
 * Enables Android platform include font padding.
 */
fun TextStyle.withIncludeFontPadding(): TextStyle {
    // copy leaves the receiver unchanged and replaces any existing platformStyle as a whole.
    return copy(platformStyle = PlatformTextStyle(includeFontPadding = true))
}
