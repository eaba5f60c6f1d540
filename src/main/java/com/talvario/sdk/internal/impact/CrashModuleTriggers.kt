/*
 * Publishes verified impacts as a flow of triggers. get returns the instance held by
 * SdkComponentImpl, and @JvmStatic lets Java call it statically.
 */
package com.talvario.sdk.internal.impact

import com.talvario.sdk.SdkComponentImpl
import kotlinx.coroutines.flow.Flow

interface CrashModuleTriggers {

    val crashModuleImpacts: Flow<CrashModuleImpactTrigger>

    fun impactVerified(crashModuleImpactTrigger: CrashModuleImpactTrigger)

    companion object {
        @JvmStatic
        fun get(): CrashModuleTriggers {
            return SdkComponentImpl.instance.crashModuleTriggers
        }
    }
}
