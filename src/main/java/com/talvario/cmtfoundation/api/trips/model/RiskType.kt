package com.talvario.cmtfoundation.api.trips.model

/**
 * Represents the high risk in trip detail
 */
enum class RiskType {
    /**
     * Unannotated, so any mapping by name breaks if a constant is renamed.
     */
    ACCEL, BRAKE, TURN, SPEEDING, DISTRACTION
}
