package com.talvario.sdk.internal.types

/**
 * Why the phone-only drive detector stopped a trip; a low battery stop is recorded as such.
 * Written from its callers.
 */
enum class PhoneOnlyStopReason {
    LOW_BATTERY
}
