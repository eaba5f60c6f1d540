/*
 * Accepts events through onEvent and reports on them from the suspending run.
 */
package com.talvario.mobilesdk.zentetra.internal.wakeup

import com.talvario.mobilesdk.zentetra.internal.event.Event2

interface WakeupDiagnosticReporter {
    fun onEvent(event: Event2)

    suspend fun run()
}
