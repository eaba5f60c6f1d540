/*
 * Lists the reasons a caller can give for wanting impact detection, with a display name for logs.
 */
package com.talvario.sdk.internal.coordinate

enum class ImpactDetectionReason {
    Moving,
    Driving,
    Impact,
}

internal val ImpactDetectionReason.pretty: String
    get() = when(this) {
        ImpactDetectionReason.Moving -> "Moving"
        ImpactDetectionReason.Driving -> "Driving"
        ImpactDetectionReason.Impact -> "Impact"
    }
