/*
 * Adapts an InitAwaitSessionActivator to the EventStore interface. Each saveEvent call is logged
 * through TaggedApiLogger under the name activateSession and is then passed on to the activator.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.InitAwaitSessionActivator
import com.talvario.mobilesdk.core.internal.TextTransformer
import com.talvario.mobilesdk.core.internal.redactPii
import com.talvario.mobilesdk.core.tminternal.apilog.logSuspendCall

internal class SessionActivatorLogger(
    private val sessionActivator: InitAwaitSessionActivator,
    private val apiLogger: TaggedApiLogger,
    private val piiRedacter: TextTransformer,
) : EventStore {
    override suspend fun saveEvent(
        sessionId: String,
        userId: String,
        shortUserId: Long,
        extraFields: Map<String, Any>
    ) {
        // These arguments are used only for the log. sessionId and userId go through the PII
        // redacter first.
        val args = mapOf(
            "sessionId" to sessionId.redactPii(piiRedacter),
            "userId" to userId.redactPii(piiRedacter),
            "shortUserId" to shortUserId.toString(),
            "extraFields" to "[REDACTED]" // always redacted
        )
        apiLogger.logSuspendCall("activateSession", args) {
            // The activator gets the raw values, including the full extraFields map.
            sessionActivator.saveEvent(sessionId, userId, shortUserId, extraFields)
        }
    }
}
