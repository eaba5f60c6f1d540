/*
 * Holds one ring's value, limits, labels and fixed color palette, with hand-written equality,
 * hashing and text form so it behaves like a value type. Only the value, max, thresholds,
 * separator flag and labels come from the constructor; the six colors are set per instance from
 * constants and a design token. equals, hashCode and toString all walk the same fields in the same
 * order, so adding a field means updating all three together.
 */
package com.talvario.dwdemo.dashboard.home.ui.components

import helpers.SharedHelpers
import androidx.compose.ui.graphics.Color
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * value may be null and both thresholds default to null; no range check ties the value or
 * thresholds to maxValue.
 */
class RingItem(
    val value: Int?,
    val maxValue: Int,
    val warningThreshold: Int? = null,
    val dangerThreshold: Int? = null,
    val showSeparator: Boolean,
    val innerLabel: String,
    val bottomLabel: String
) {
    /**
     * The palette fields are not constructor parameters, so two items built from equal arguments
     * also carry equal colors.
     */
    val backgroundColor: Color = Color(857862314)
    val foregroundColor: Color = DesignTokenColor.colorSemanticBackgroundBrand
    val warningBackgroundColor: Color = Color(872012892)
    val warningForegroundColor: Color = Color(4294564956L)
    val dangerBackgroundColor: Color = Color(872387990)
    val dangerForegroundColor: Color = Color(4294940054L)

    /**
     * Compares by field contents, including the colors, rather than by identity.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RingItem) return false
        return value == other.value && maxValue == other.maxValue && backgroundColor == other.backgroundColor && foregroundColor == other.foregroundColor && warningThreshold == other.warningThreshold && warningBackgroundColor == other.warningBackgroundColor && warningForegroundColor == other.warningForegroundColor && dangerThreshold == other.dangerThreshold && dangerBackgroundColor == other.dangerBackgroundColor && dangerForegroundColor == other.dangerForegroundColor && showSeparator == other.showSeparator && innerLabel == other.innerLabel && bottomLabel == other.bottomLabel
    }

    public override fun hashCode(): Int {
        // A null value, and likewise a null threshold below, adds 0 to the running hash.
        var result = (value?.hashCode() ?: 0) * 31
        // Each step hands the running result and the multiplier 31 to SharedHelpers, chaining the
        // fields in the same order as equals.
        val result2 = SharedHelpers.hashStep(maxValue, result, 31)
        val result3 = SharedHelpers.longHashStep(backgroundColor.value.toLong(), result2, 31)
        val result4 = SharedHelpers.longHashStep(foregroundColor.value.toLong(), result3, 31)
        result = ((result4 + (warningThreshold?.hashCode() ?: 0)) * 31)
        val result5 = SharedHelpers.longHashStep(warningBackgroundColor.value.toLong(), result, 31)
        val result6 = SharedHelpers.longHashStep(warningForegroundColor.value.toLong(), result5, 31)
        result = ((result6 + (dangerThreshold?.hashCode() ?: 0)) * 31)
        val result7 = SharedHelpers.longHashStep(dangerBackgroundColor.value.toLong(), result, 31)
        result = SharedHelpers.longHashStep(dangerForegroundColor.value.toLong(), result7, 31)
        // bottomLabel is added last without a further step, so it is the final summand.
        return SharedHelpers.hashStep(innerLabel.hashCode(), SharedHelpers.hashStep(showSeparator.hashCode(), result, 31), 31) + bottomLabel.hashCode()
    }

    public override fun toString(): String {
        val obj = backgroundColor.toString()
        val obj2 = foregroundColor.toString()
        val obj3 = warningBackgroundColor.toString()
        val obj4 = warningForegroundColor.toString()
        val obj5 = dangerBackgroundColor.toString()
        val obj6 = dangerForegroundColor.toString()
        val stringBuilder = StringBuilder()
        stringBuilder.append("RingConfig(value=")
        stringBuilder.append(value)
        stringBuilder.append(", maxValue=")
        stringBuilder.append(maxValue)
        stringBuilder.append(", backgroundColor=")
        stringBuilder.append(obj)
        stringBuilder.append(", foregroundColor=")
        stringBuilder.append(obj2)
        stringBuilder.append(", warningThreshold=")
        stringBuilder.append(warningThreshold)
        stringBuilder.append(", warningBackgroundColor=")
        stringBuilder.append(obj3)
        stringBuilder.append(", warningForegroundColor=")
        stringBuilder.append(obj4)
        stringBuilder.append(", dangerThreshold=")
        stringBuilder.append(dangerThreshold)
        stringBuilder.append(", dangerBackgroundColor=")
        stringBuilder.append(obj5)
        stringBuilder.append(", dangerForegroundColor=")
        stringBuilder.append(obj6)
        stringBuilder.append(", showSeparator=")
        stringBuilder.append(showSeparator)
        stringBuilder.append(", innerLabel=")
        stringBuilder.append(innerLabel)
        stringBuilder.append(", bottomLabel=")
        // appendPair receives the last value, the closing parenthesis and the builder, and returns
        // the finished string.
        return SharedHelpers.appendPair(bottomLabel, ")", stringBuilder)
    }
}
