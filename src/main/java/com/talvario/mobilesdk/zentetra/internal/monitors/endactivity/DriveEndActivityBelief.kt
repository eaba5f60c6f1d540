package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

/**
 * Belief about whether a drive has ended. None is also what disabled monitors and stale data
 * report.
 */
enum class DriveEndActivityBelief {
    /**
     * No evidence found from any sensor that predicts driving or stopping
     */
    None,

    /**
     * Strong evidence found that the user has not been on a vehicle
     */
    NotDriving,

    /**
     * Some evidence, but not enough to determine that the user has not been on a vehicle
     */
    Ambiguous,

    /**
     * We believe the user is still driving in a vehicle
     */
    Driving,
}
