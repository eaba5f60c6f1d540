/*
 * Declares suspending calls that report confirmation or speed feedback for an InternalCrash.
 */
package com.talvario.mobilesdk.crash.internal

internal interface CrashTriageService {

    suspend fun confirm(
        crash: InternalCrash, isConfirmed: Boolean
    )

    suspend fun feedback(
        crash: InternalCrash, estimatedSpeed: Boolean
    )
}
