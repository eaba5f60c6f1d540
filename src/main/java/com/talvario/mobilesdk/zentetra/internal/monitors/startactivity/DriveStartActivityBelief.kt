/*
 * Graded belief that a drive is starting, from no belief yet (None) up to Driving.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity

enum class DriveStartActivityBelief {
    None,
    NotDriving,
    Ambiguous,
    Driving,
}
