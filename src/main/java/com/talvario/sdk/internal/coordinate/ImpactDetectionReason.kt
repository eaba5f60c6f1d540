package com.talvario.sdk.internal.coordinate

/**
 * Reasons are tracked independently; detection stays on while any one is requested.
 */
enum class ImpactDetectionReason {
    Moving,
    Driving,
    Impact,
}
