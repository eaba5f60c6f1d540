/*
 * Declares the factory that initialises the crash component and returns its holder.
 */
package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.internal.CrashConfiguration
import com.talvario.mobilesdk.crash.internal.CrashHolder

internal interface CmtCrashFactory {
    fun initCrash(cmtCrashConfiguration: CrashConfiguration): CrashHolder
}
