/*
 * Runs the crash settings repository taken from the event returned by the crash event store; each
 * call loads again.
 */
package com.talvario.mobilesdk.crash.internal

internal class InitAwaitDailyRefresh(
    val initializer: CrashEventStore
) : CrashStartup2 {

    override suspend fun run() {
        delegate().run()
    }

    suspend fun delegate(): CrashStartup2 {
        val delegate = initializer.loadCrashEvent()
        return delegate.crashSettingsRepository
    }
}
