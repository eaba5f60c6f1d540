/*
 * Holds the app's fixed color palette as Compose Color constants in one Kotlin object: three
 * standalone event colors, semantic tokens grouped by UI role (background, text, icon, dataviz,
 * separator), and primitive scales with numbered steps. Each value is a 32-bit ARGB literal whose
 * top byte is alpha, so 0xFF is opaque. Semantic tokens are written as their own literals, not as
 * references to the primitive scales, so changing a primitive leaves any semantic token with the
 * same hex untouched. There is no mutable state and no call order; the object is initialized on
 * first access.
 */
package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.graphics.Color

object DesignTokenColor {

    /**
     * These three stand apart from the semantic and primitive groups, and none of their values
     * appears anywhere else in this object.
     */
    val colorSpeeding = Color(0xFFF6AE2D)

    val colorDistraction = Color(0xFF5FCCFA)

    val colorBraking = Color(0xFFFF6D91)

    // Semantic Background
    val colorSemanticBackgroundSuccess = Color(0xFF21F0AA)
    val colorSemanticBackgroundError = Color(0xFFFF9596)
    val colorSemanticBackgroundWarning = Color(0xFFF9DC5C)
    /**
     * Alpha 0x1A is 26 of 255, about 10% opacity, over the same RGB as the success and brand
     * backgrounds, so whatever lies beneath shows through as a light tint.
     */
    val colorSemanticBackgroundInfo = Color(0x1A21F0AA)
    val colorSemanticBackgroundBrand = Color(0xFF21F0AA)
    val colorSemanticBackgroundDefault = Color(0xFF1C1833)
    val colorSemanticBackgroundAltLight = Color(0xFF1C293D)
    /**
     * The Success, Brand, AltMedium and BrandAlt backgrounds all hold the same opaque value as
     * separate literals, so editing one does not change the others.
     */
    val colorSemanticBackgroundAltMedium = Color(0xFF21F0AA)
    val colorSemanticBackgroundBrandAlt = Color(0xFF21F0AA)

    // Semantic Text
    val colorSemanticTextDefault = Color(0xFFFFFFFF)
    val colorSemanticTextHighlight = Color(0xFF21F0AA)
    val colorSemanticTextInverse = Color(0xFF1C1833)
    /**
     * Success and Error text share the Inverse text value, and further down the Warning and Error
     * icons do the same.
     */
    val colorSemanticTextSuccess = Color(0xFF1C1833)
    /**
     * Same literal as colorPrimitiveYellow900, copied rather than referenced.
     */
    val colorSemanticTextWarning = Color(0xFF694A11)
    val colorSemanticTextError = Color(0xFF1C1833)
    val colorSemanticTextInfo = Color(0xFF21F0AA)
    val colorSemanticTextAltLight = Color(0xFFC7C7C7)
    val colorSemanticTextAltMedium = Color(0xFFC7C7C7)
    val colorSemanticTextAltDark = Color(0xFFC7C7C7)

    // Semantic Icon
    val colorSemanticIconDefault = Color(0xFF21F0AA)
    val colorSemanticIconHighlight = Color(0xFF21F0AA)
    val colorSemanticIconInverse = Color(0xFF1C1833)
    val colorSemanticIconInfo = Color(0xFF21F0AA)
    /**
     * Same literal as colorPrimitiveGreen800; the status icons below likewise copy Green500 and
     * Red600.
     */
    val colorSemanticIconSuccess = Color(0xFF0D4E2C)
    val colorSemanticIconWarning = Color(0xFF1C1833)
    val colorSemanticIconError = Color(0xFF1C1833)
    val colorSemanticIconAltLight = Color(0xFFC7C7C7)
    val colorSemanticIconAltMedium = Color(0xFFBEBEBE)
    val colorSemanticIconStatusActive = Color(0xFF21C36F)
    val colorSemanticIconStatusInactive = Color(0xFFDC2626)
    val colorSemanticIconMapEvent = Color(0xFFFFC000)

    // Semantic Dataviz
    val colorSemanticDatavizFillDefault = Color(0xFF21F0AA)
    val colorSemanticDatavizFillAlt = Color(0xFFB0AEBA)
    /**
     * Same literal as colorPrimitiveNeutral900.
     */
    val colorSemanticDatavizFillBrand = Color(0xFF1D1E1F)
    /**
     * Alpha 0x4D is 77 of 255, about 30% opacity, over the same RGB as the default fill.
     */
    val colorSemanticDatavizBackground = Color(0x4D21F0AA)
    val colorSemanticDatavizIndicator = Color(0xFFFFFFFF)

    // Semantic Separator
    val colorSemanticSeparatorDefault = Color(0xFFC3C5C7)
    val colorSemanticSeparatorInverse = Color(0xFFFFFFFF)

    // Brand Default
    val colorPrimitiveBrandDefault50 = Color(0xFFEBF5FD)
    val colorPrimitiveBrandDefault100 = Color(0xFFCEE3F5)
    val colorPrimitiveBrandDefault200 = Color(0xFF9DCEF5)
    val colorPrimitiveBrandDefault300 = Color(0xFF76BCF5)
    val colorPrimitiveBrandDefault400 = Color(0xFF57A1DE)
    val colorPrimitiveBrandDefault500 = Color(0xFF338AD4)
    val colorPrimitiveBrandDefault600 = Color(0xFF1676C7)
    val colorPrimitiveBrandDefault700 = Color(0xFF1165AB)
    val colorPrimitiveBrandDefault800 = Color(0xFF164F80)
    val colorPrimitiveBrandDefault900 = Color(0xFF0A2E4A)

    // Brand Alt
    val colorPrimitiveBrandAlt50 = Color(0xFFF3F8FC)
    val colorPrimitiveBrandAlt100 = Color(0xFFE8ECF1)
    val colorPrimitiveBrandAlt200 = Color(0xFFD0D9E3)
    val colorPrimitiveBrandAlt300 = Color(0xFFA1B4C7)
    val colorPrimitiveBrandAlt400 = Color(0xFF738DAB)
    val colorPrimitiveBrandAlt500 = Color(0xFF43668E)
    val colorPrimitiveBrandAlt600 = Color(0xFF144373)
    val colorPrimitiveBrandAlt700 = Color(0xFF10345C)
    val colorPrimitiveBrandAlt800 = Color(0xFF0B2542)
    val colorPrimitiveBrandAlt900 = Color(0xFF040C16)

    // Neutral
    val colorPrimitiveNeutral0 = Color(0xFFFFFFFF)
    val colorPrimitiveNeutral50 = Color(0xFFF9FAFA)
    val colorPrimitiveNeutral100 = Color(0xFFEFEFF0)
    val colorPrimitiveNeutral200 = Color(0xFFDCDDDE)
    val colorPrimitiveNeutral300 = Color(0xFFC3C5C7)
    val colorPrimitiveNeutral400 = Color(0xFF999C9E)
    val colorPrimitiveNeutral500 = Color(0xFF737578)
    val colorPrimitiveNeutral600 = Color(0xFF606263)
    val colorPrimitiveNeutral700 = Color(0xFF4E5052)
    val colorPrimitiveNeutral800 = Color(0xFF333536)
    val colorPrimitiveNeutral900 = Color(0xFF1D1E1F)

    // Green
    val colorPrimitiveGreen50 = Color(0xFFE9F9F1)
    val colorPrimitiveGreen100 = Color(0xFFD3F3E2)
    val colorPrimitiveGreen200 = Color(0xFFA6E7C5)
    val colorPrimitiveGreen300 = Color(0xFF7ADBA9)
    val colorPrimitiveGreen400 = Color(0xFF4DCF8C)
    val colorPrimitiveGreen500 = Color(0xFF21C36F)
    val colorPrimitiveGreen600 = Color(0xFF1A9C59)
    val colorPrimitiveGreen700 = Color(0xFF147543)
    val colorPrimitiveGreen800 = Color(0xFF0D4E2C)
    val colorPrimitiveGreen900 = Color(0xFF072716)

    // Yellow
    val colorPrimitiveYellow50 = Color(0xFFFEFBE8)
    val colorPrimitiveYellow100 = Color(0xFFFFF6C4)
    val colorPrimitiveYellow200 = Color(0xFFFFED8A)
    val colorPrimitiveYellow300 = Color(0xFFFCE24E)
    val colorPrimitiveYellow400 = Color(0xFFFED700)
    val colorPrimitiveYellow500 = Color(0xFFF0BE08)
    val colorPrimitiveYellow600 = Color(0xFFD19A04)
    val colorPrimitiveYellow700 = Color(0xFFAD7308)
    val colorPrimitiveYellow800 = Color(0xFF855B0E)
    val colorPrimitiveYellow900 = Color(0xFF694A11)

    // Red
    val colorPrimitiveRed50 = Color(0xFFFFF3F3)
    val colorPrimitiveRed100 = Color(0xFFFEE2E2)
    val colorPrimitiveRed200 = Color(0xFFFECACA)
    val colorPrimitiveRed300 = Color(0xFFFCA5A5)
    val colorPrimitiveRed400 = Color(0xFFF87171)
    val colorPrimitiveRed500 = Color(0xFFEF4444)
    val colorPrimitiveRed600 = Color(0xFFDC2626)
    val colorPrimitiveRed700 = Color(0xFFB91C1C)
    val colorPrimitiveRed800 = Color(0xFF991B1B)
    val colorPrimitiveRed900 = Color(0xFF5E1616)
}
