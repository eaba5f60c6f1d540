/*
 * Contract for a runner whose single suspend call does all its work.
 */
package com.talvario.sdk.internal.udd.movement

internal interface MovementDataRunner {

    suspend fun run()
}
