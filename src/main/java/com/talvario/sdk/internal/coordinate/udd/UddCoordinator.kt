/*
 * Declares a per-recording-type request and withdrawal pair, plus a suspending loop that acts on
 * the requests currently held.
 */
package com.talvario.sdk.internal.coordinate.udd

import com.talvario.sdk.internal.coordinate.RecordingType

internal interface UddCoordinator {
    fun requestUddRun(type: RecordingType)
    fun endUddRunRequest(type: RecordingType)
    suspend fun run()
}
