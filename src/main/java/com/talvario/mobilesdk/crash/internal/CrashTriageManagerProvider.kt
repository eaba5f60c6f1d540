/*
 * Dagger factory that exposes the CrashFirstCrashTriageManager from its provider under the public
 * CrashTriageManager type.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CrashTriageManagerProvider(
    private val managerProvider: Provider<CrashFirstCrashTriageManager>,
) : Factory<CrashTriageManager> {

    override fun get(): CrashTriageManager {
        val manager: CrashTriageManager = managerProvider.get()
        // Dagger's check throws NullPointerException if the provider yields null, so null never
        // escapes.
        Preconditions.checkNotNullFromProvides(manager)
        return manager
    }
}
