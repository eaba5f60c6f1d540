/*
 * Names the kinds of Wi-Fi speed streak; NONE is the type used by emptyStreak.
 */
package com.talvario.sdk.internal.phoneonly

enum class WiFiSpeedStreakType {
    STATIONARY,

    MOVING,

    NONE,
}
