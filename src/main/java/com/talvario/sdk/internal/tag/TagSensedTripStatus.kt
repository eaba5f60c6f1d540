/*
 * Lists the three trip-recording states that a TagSensed sighting can carry.
 */
package com.talvario.sdk.internal.tag

enum class TagSensedTripStatus {
    NOT_RECORDING,
    RECORDING,
    RECORDING_NOT_THIS_TAG,
}
