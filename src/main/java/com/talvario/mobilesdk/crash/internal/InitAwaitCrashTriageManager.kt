/*
 * Forwards each triage call to the triage manager of the event returned by the suspending
 * loadCrashEvent.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager

internal class InitAwaitCrashTriageManager(
    private val initializer: CrashEventStore,
) : CrashTriageManager {

    /**
     * Resolved again on every call and never cached.
     */
    private suspend fun delegate(): CrashTriageManager =
        initializer.loadCrashEvent().crashTriageManager

    override suspend fun confirmCrash(crashId: String, confirmed: Boolean) =
        delegate().confirmCrash(crashId, confirmed)

    override suspend fun requestHelp(crashId: String, helpRequested: Boolean) =
        delegate().requestHelp(crashId, helpRequested)
}
