/*
 * Lists the crash stages, each labelled with its own name.
 */
package com.talvario.mobilesdk.crash.internal

enum class CrashStage(val label: String) {
    TRIAGE("TRIAGE"),
    EMS_PENDING("EMS_PENDING"),
    PROCESSING("PROCESSING"),
    SERVICES("SERVICES"),
    CLOSED("CLOSED"),
}
