/*
 * Base for crash triage managers: subclasses load a crash by id, getting CrashNotFoundError when
 * the repository has none, then record triage through either save method, each writing to the
 * triage service before asking the crash manager to refresh.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.crashtriage.error.CrashNotFoundError

internal abstract class AbstractCrashTriageManager(
    private val crashRepository: CrashRepository,
    private val crashTriageRepository: CrashTriageService,
    private val crashManager: CrashManager
): CrashTriageManager {

    protected suspend fun saveTriage(crash: InternalCrash, feedback: Boolean) {
        crashTriageRepository.confirm(crash, feedback)
        // Refresh runs only after the write returns, so if confirm throws, no refresh happens.
        crashManager.refresh()
    }

    protected suspend fun saveTriageResult(crash: InternalCrash, feedback: Boolean) {
        crashTriageRepository.feedback(crash, feedback)
        crashManager.refresh()
    }

    protected suspend fun loadCrash(crashId: String): InternalCrash {
        val crash = crashRepository.getCrash(crashId)

        return crash ?: throw CrashNotFoundError(crashId)
    }
}
