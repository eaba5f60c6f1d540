/*
 * Turns impactVerified calls into emissions on a hot shared flow with no replay, so collectors see
 * only triggers sent after they subscribe.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class CrashModuleTriggersImpl : CrashModuleTriggers {

    private val impactEvents =
        MutableSharedFlow<CrashModuleImpactTrigger>(extraBufferCapacity = IMPACT_EVENT_BUFFER_SIZE)
    override val crashModuleImpacts: Flow<CrashModuleImpactTrigger> = impactEvents.asSharedFlow()

    override fun impactVerified(crashModuleImpactTrigger: CrashModuleImpactTrigger) {
        // tryEmit never suspends. It fails only when subscribers leave the 24-slot buffer full,
        // and then the trigger is dropped and only logged. With no subscribers it succeeds and the
        // trigger is lost.
        val emitted = impactEvents.tryEmit(crashModuleImpactTrigger)
        if (!emitted) {
            CLog.e(TAG, "Emitting impact event failed")
        }
    }

    private companion object {
        private const val TAG = "CrashModuleTriggers"

        @Deprecated("We use 0 replay events now so we shouldn't keep IMPACT_EVENT_BUFFER_SIZE anymore")
        const val IMPACT_EVENT_BUFFER_SIZE = 24
    }
}
