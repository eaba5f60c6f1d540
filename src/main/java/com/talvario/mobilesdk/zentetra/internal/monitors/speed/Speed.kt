/*
 * Speed classes reported by speed monitors, from None up to High.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.speed

enum class Speed {
    None, Low, Vehicle, High
}
