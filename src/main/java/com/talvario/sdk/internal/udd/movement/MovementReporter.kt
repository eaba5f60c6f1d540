/*
 * Receives movement start and stop reports, each labelled by a trigger string.
 */
package com.talvario.sdk.internal.udd.movement

interface MovementReporter {

    suspend fun reportMovementStarts(trigger: String)

    suspend fun reportMovementStop(trigger: String)
}
