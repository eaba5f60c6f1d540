/*
 * Declares one suspending entry point, run, implemented by TelematicsManagerCoordinatorImpl.
 */
package com.talvario.sdk.internal.udd.dd

internal interface TelematicsManagerCoordinator {
    suspend fun run()
}
