/*
 * Maps each internal TriageStatus onto the public CrashConfirmation value of the same name,
 * covering every case.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation

internal fun TriageStatus.toCrashConfirmation(): CrashConfirmation = when (this) {
    TriageStatus.CONFIRMED -> CrashConfirmation.CONFIRMED
    TriageStatus.DISCONFIRMED -> CrashConfirmation.DISCONFIRMED
    TriageStatus.UNSET -> CrashConfirmation.UNSET
}
