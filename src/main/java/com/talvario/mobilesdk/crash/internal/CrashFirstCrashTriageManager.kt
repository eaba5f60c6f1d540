/*
 * Enforces a confirm-first triage order for each crash, and checks that repeated answers agree
 * with earlier ones. Both methods hold one mutex, load the crash, and take its known state from
 * the in-memory map or else from the crash's stored confirmation. A conflicting or out-of-order
 * call throws IllegalStateException; otherwise the first answer is saved and recorded in the map.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CrashFirstCrashTriageManager(
    crashRepository: CrashRepository,
    crashTriageRepository: CrashTriageService,
    crashManager: CrashManager,
) : AbstractCrashTriageManager(crashRepository, crashTriageRepository, crashManager) {

    /**
     * Answers keyed by crashId; for a crash missing here, state is rebuilt from its confirmed
     * field.
     */
    private val confirmations = mutableMapOf<String, TriageState>()
    private val mutex = Mutex()

    override suspend fun confirmCrash(crashId: String, confirmed: Boolean) {
        // The lock makes read, check, save and write one step, so two concurrent calls cannot both
        // see an unset answer and both save.
        mutex.withLock {
            val crash = loadCrash(crashId)
            val result = confirmations.getOrDefault(
                crash.crashId,
                TriageState(
                    confirmed = when (crash.confirmed) {
                        CrashConfirmation.CONFIRMED -> true
                        CrashConfirmation.DISCONFIRMED -> false
                        CrashConfirmation.UNSET -> null
                    },
                ),
            )
            // Example: with the crash already CONFIRMED, confirmCrash(id, false) fails the check,
            // while confirmCrash(id, true) saves nothing again.
            if (result.confirmed != null) {
                check(result.confirmed == confirmed) { "Conflicting confirmCrash" }
            } else {
                check(result.helpRequested == null) { "Help requested first with confirm first flow" }
                saveTriageResult(crash, confirmed)
            }
            confirmations[crash.crashId] = TriageState(confirmed, result.helpRequested)
        }
    }

    override suspend fun requestHelp(crashId: String, helpRequested: Boolean) {
        mutex.withLock {
            val crash = loadCrash(crashId)
            val confirmationFromCrash = when (crash.confirmed) {
                CrashConfirmation.CONFIRMED -> true
                CrashConfirmation.DISCONFIRMED -> false
                CrashConfirmation.UNSET -> null
            }
            // Without a stored state, start from the confirmation already recorded on the crash
            val result = confirmations.getOrDefault(
                crash.crashId,
                TriageState(confirmed = confirmationFromCrash),
            )
            if (result.helpRequested != null) {
                check(result.helpRequested == helpRequested) { "Conflicting requestHelp" }
            } else {
                // Help may only follow a positive confirmation; an unset or false confirmation
                // throws.
                val confirmed = checkNotNull(result.confirmed) {
                    "Confirm the crash first in confirm first flow"
                }
                check(confirmed) { "Requesting help, this must be a crash" }
                saveTriage(crash, helpRequested)
            }
            // Written even when unchanged, so later calls use the map instead of the crash's
            // confirmed field.
            confirmations[crash.crashId] = TriageState(result.confirmed, helpRequested)
        }
    }
}
