package com.talvario.mobilesdk.crash.api.crashmanagement.model

/**
 * Where the server's follow-up of a crash stands.
 */
public enum class EscalationState {
    TRIAGE, SERVICES, CLOSED, PROCESSING, EMS_PENDING
}
