/*
 * Defines the fixed Compose text styles that this module's typography draws on. The object is
 * internal, so nothing outside the module can read it. Each style sets a font size and weight.
 * Most also set a line height together with the shared LineHeightStyle, which centers text in its
 * line box without trimming. Styles that leave a property unset take it from whatever style they
 * are merged with, or from the default.
 */
package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

import androidx.compose.ui.unit.sp

/**
 * Object containing the text styles used for typography
 */
internal object CmtFont {
    // Declared first so that the styles below see an initialized value
    private val lineHeightStyle: LineHeightStyle =
        LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None
        )

    /**
     * The 20sp line height leaves 4sp beyond the 16sp font size. With Center alignment and no
     * trimming, 2sp goes above the text and 2sp below.
     */
    val titleSmall = TextStyle(
        lineHeight = 20.sp,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeightStyle = lineHeightStyle
    )

    val titleSmallEmphasized = TextStyle(
        lineHeight = 20.sp,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * This style has no lineHeight and no lineHeightStyle. When it is merged with another style,
     * both values come from that style or from the defaults.
     */
    val titleMedium = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold
    )

    val titleMediumEmphasized = TextStyle(
        fontSize = 24.sp,
        lineHeight = 32.sp,
        fontWeight = FontWeight.Medium,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * The 30sp line height is smaller than the 72sp font size, so each line box is shorter than
     * its text. Center alignment splits that 42sp difference evenly above and below.
     */
    val titleXL = TextStyle(
        fontSize = 72.sp,
        lineHeight = 30.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.144.sp,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * A letterSpacing of -5sp moves glyphs 5sp closer together. The 110sp line height is also 10sp
     * below the 120sp size, so the line box is tighter than the text.
     */
    val titleXXL = TextStyle(
        fontSize = 120.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 110.sp,
        letterSpacing = -5.sp,
        lineHeightStyle = lineHeightStyle
    )

    val titleRegular = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 32.sp,
        lineHeightStyle = lineHeightStyle
    )

    val titleRegularBold = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.ExtraBold
    )

    /**
     * FontWeight accepts only 1 to 1000. The value 274 falls between the library's ExtraLight
     * (200) and Light (300) constants.
     */
    val titleSemiLarge = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight(274),
        lineHeight = 36.sp,
        lineHeightStyle = lineHeightStyle
    )

    val titleLarge = TextStyle(
        fontSize = 32.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 40.sp,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * The line height equals the 48sp font size, so centering has no extra space to distribute.
     */
    val titleXLarge = TextStyle(
        fontSize = 48.sp,
        fontWeight = FontWeight.ExtraBold,
        lineHeight = 48.sp,
        letterSpacing = -1.sp,
        lineHeightStyle = lineHeightStyle
    )

    val bodyBoldRegular = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )

    val bodyXSmall = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )

    val bodyXXSmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold
    )

    /**
     * A 10sp font inside a 24sp line leaves 14sp, which Center alignment splits into 7sp above and
     * 7sp below.
     */
    val superscriptSmall = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )

    val bodySmall = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 21.sp,
        lineHeightStyle = lineHeightStyle
    )

    val bodyExtraSmallRegular = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyRegular = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeightStyle = lineHeightStyle,
        lineHeight = 24.sp
    )
    /**
     * This style has the same size, weight and line height as bodyRegular but omits
     * lineHeightStyle. Placement within its 24sp line therefore comes from a merged style or the
     * default, not from the shared centered style.
     */
    val bodyRegularSpaced = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    )
    val bodyLarge = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 27.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyLargeEmphasized = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 27.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyExtraSmallEmphasized = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 16.sp,
        lineHeightStyle = lineHeightStyle
    )
    val bodyRegularEmphasized = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )

    val subHeadlineRegular = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal
    )

    /**
     * The 0.2sp letter spacing equals 2% of the 10sp font size.
     */
    val label = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.2.sp,
    )

    val labelXSmall = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )

    val labelDefaultButton = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
    )

    val labelTextButton = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 27.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelMediumButton = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 24.sp,
        lineHeightStyle = lineHeightStyle
    )
    val labelSmallButton = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * This style has the same size and weight as labelSmallButton but no line height or
     * lineHeightStyle, so its line spacing comes from the default font metrics.
     */
    val labelTextButtonSmall = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
