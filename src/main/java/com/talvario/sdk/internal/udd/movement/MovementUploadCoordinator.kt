/*
 * Declares one suspending run operation, with no arguments or result.
 */
package com.talvario.sdk.internal.udd.movement

interface MovementUploadCoordinator {
    suspend fun run()
}
