package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle

import com.google.android.gms.internal.measurement.X_2

/**
 * Object containing the text styles used for typography
 */
internal object CmtFont {
    // Declared first so that the styles below see an initialized value
    private val lineHeightStyle: LineHeightStyle =
        LineHeightStyle(
            alignment = LineHeightStyle.Alignment.a,
            trim = LineHeightStyle.Trim.None
        )

    val titleSmall = TextStyle(
        lineHeight = X_2.e(20),
        fontSize = X_2.e(16),
        fontWeight = FontWeight.e,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * Passes exactly the same arguments as titleSmall. The two are separate TextStyle instances,
     * so editing one leaves the other unchanged.
     */
    val titleSmallEmphasized = TextStyle(
        lineHeight = X_2.e(20),
        fontSize = X_2.e(16),
        fontWeight = FontWeight.e,
        lineHeightStyle = lineHeightStyle
    )

    /**
     * Unlike titleMediumEmphasized at the same font size, no lineHeight or lineHeightStyle is set
     * here, so both keep their TextStyle defaults.
     */
    val titleMedium = TextStyle(
        fontSize = X_2.e(24),
        fontWeight = FontWeight.b
    )

    val titleMediumEmphasized = TextStyle(
        fontSize = X_2.e(24),
        lineHeight = X_2.e(32),
        fontWeight = FontWeight.c,
        lineHeightStyle = lineHeightStyle
    )

    val titleXL = TextStyle(
        fontSize = X_2.e(72),
        lineHeight = X_2.e(30),
        fontWeight = FontWeight.b,
        letterSpacing = X_2.d(0.144),
        lineHeightStyle = lineHeightStyle
    )

    val titleXXL = TextStyle(
        fontSize = X_2.e(120),
        fontWeight = FontWeight.e,
        lineHeight = X_2.e(110),
        letterSpacing = X_2.e(-5),
        lineHeightStyle = lineHeightStyle
    )

    val titleRegular = TextStyle(
        fontSize = X_2.e(24),
        fontWeight = FontWeight.c,
        lineHeight = X_2.e(32),
        lineHeightStyle = lineHeightStyle
    )

    /**
     * Sets no lineHeight or lineHeightStyle, so both keep their TextStyle defaults, unlike
     * titleRegular at the same font size.
     */
    val titleRegularBold = TextStyle(
        fontSize = X_2.e(24),
        fontWeight = FontWeight.i
    )

    val titleSemiLarge = TextStyle(
        fontSize = X_2.e(28),
        fontWeight = FontWeight(274),
        lineHeight = X_2.e(36),
        lineHeightStyle = lineHeightStyle
    )

    val titleLarge = TextStyle(
        fontSize = X_2.e(32),
        fontWeight = FontWeight.c,
        lineHeight = X_2.e(40),
        lineHeightStyle = lineHeightStyle
    )

    val titleXLarge = TextStyle(
        fontSize = X_2.e(48),
        fontWeight = FontWeight.i,
        lineHeight = X_2.e(48),
        letterSpacing = X_2.e(-1),
        lineHeightStyle = lineHeightStyle
    )

    val bodyBoldRegular = TextStyle(
        fontSize = X_2.e(16),
        fontWeight = FontWeight.b,
        lineHeight = X_2.e(24),
        lineHeightStyle = lineHeightStyle
    )

    val bodyXSmall = TextStyle(
        fontSize = X_2.e(12),
        fontWeight = FontWeight.f
    )

    val bodyXXSmall = TextStyle(
        fontSize = X_2.e(10),
        fontWeight = FontWeight.d
    )

    /**
     * Uses the line height of the 16-size body styles (24) at font size 10, so each line is much
     * taller than the text.
     */
    val superscriptSmall = TextStyle(
        fontSize = X_2.e(10),
        fontWeight = FontWeight.d,
        lineHeight = X_2.e(24),
        lineHeightStyle = lineHeightStyle
    )

    val bodySmall = TextStyle(
        fontSize = X_2.e(14),
        fontWeight = FontWeight.f,
        lineHeight = X_2.e(21),
        lineHeightStyle = lineHeightStyle
    )

    val bodyExtraSmallRegular = TextStyle(
        fontSize = X_2.e(12),
        fontWeight = FontWeight.f,
        lineHeight = X_2.e(16),
        lineHeightStyle = lineHeightStyle
    )
    /**
     * Line height is 1.5 times the font size (16 × 1.5 = 24). bodySmall (14 → 21), bodyLarge (18 →
     * 27) and labelSmallButton (14 → 21) keep the same ratio.
     */
    val bodyRegular = TextStyle(
        fontSize = X_2.e(16),
        fontWeight = FontWeight.f,
        lineHeightStyle = lineHeightStyle,
        lineHeight = X_2.e(24)
    )
    /**
     * Same arguments as bodyRegular except lineHeightStyle, which stays at the TextStyle default,
     * so the shared alignment and trim do not apply here.
     */
    val bodyRegularSpaced = TextStyle(
        fontSize = X_2.e(16),
        fontWeight = FontWeight.f,
        lineHeight = X_2.e(24)
    )
    val bodyLarge = TextStyle(
        fontSize = X_2.e(18),
        fontWeight = FontWeight.f,
        lineHeight = X_2.e(27),
        lineHeightStyle = lineHeightStyle
    )
    val bodyLargeEmphasized = TextStyle(
        fontSize = X_2.e(18),
        fontWeight = FontWeight.d,
        lineHeight = X_2.e(27),
        lineHeightStyle = lineHeightStyle
    )
    val bodyExtraSmallEmphasized = TextStyle(
        fontSize = X_2.e(12),
        fontWeight = FontWeight.d,
        lineHeight = X_2.e(16),
        lineHeightStyle = lineHeightStyle
    )
    val bodyRegularEmphasized = TextStyle(
        fontSize = X_2.e(16),
        fontWeight = FontWeight.h,
        lineHeight = X_2.e(24),
        lineHeightStyle = lineHeightStyle
    )

    val subHeadlineRegular = TextStyle(
        fontSize = X_2.e(15),
        fontWeight = FontWeight.f
    )

    val label = TextStyle(
        fontSize = X_2.e(10),
        fontWeight = FontWeight.e,
        letterSpacing = X_2.d(0.2),
    )

    val labelXSmall = TextStyle(
        fontSize = X_2.e(14),
        fontWeight = FontWeight.h,
    )

    val labelDefaultButton = TextStyle(
        fontSize = X_2.e(18),
        fontWeight = FontWeight.h,
    )

    val labelTextButton = TextStyle(
        fontSize = X_2.e(18),
        fontWeight = FontWeight.h,
        lineHeight = X_2.e(27),
        lineHeightStyle = lineHeightStyle
    )
    val labelMediumButton = TextStyle(
        fontSize = X_2.e(16),
        fontWeight = FontWeight.d,
        lineHeight = X_2.e(24),
        lineHeightStyle = lineHeightStyle
    )
    val labelSmallButton = TextStyle(
        fontSize = X_2.e(14),
        fontWeight = FontWeight.d,
        lineHeight = X_2.e(21),
        lineHeightStyle = lineHeightStyle
    )

    val labelTextButtonSmall = TextStyle(
        fontSize = X_2.e(14),
        fontWeight = FontWeight.h
    )
}
