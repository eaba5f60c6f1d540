/*
 * Wraps the crash triage manager with API logging. Each call passes its method name and its
 * arguments, rendered as strings, to slogged. The delegate call runs inside the slogged block with
 * unchanged arguments.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.slogged

internal class CrashTriageManagerLogger(
    private val delegate: InitAwaitCrashTriageManager,
    private val apiLogger: CmtApiLogger,
) : CrashTriageManager {
    override suspend fun confirmCrash(crashId: String, isCrash: Boolean) {
        slogged(
            apiLogger,
            "confirmCrash",
            mapOf(
                "crashId" to crashId,
                "isCrash" to "$isCrash",
            )
        ) {
            delegate.confirmCrash(crashId, isCrash)
        }
    }

    override suspend fun requestHelp(crashId: String, isHelpNeeded: Boolean) {
        slogged(
            apiLogger,
            "requestHelp",
            mapOf(
                "crashId" to crashId,
                "isHelpNeeded" to "$isHelpNeeded",
            )
        ) {
            delegate.requestHelp(crashId, isHelpNeeded)
        }
    }
}
