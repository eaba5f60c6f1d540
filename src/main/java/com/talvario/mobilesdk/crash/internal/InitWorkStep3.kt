package com.talvario.mobilesdk.crash.internal

/**
 * Only delegates to crashStartup; exceptions from run propagate out uncaught.
 */
internal class InitWorkStep3(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashStartup.run()
    }
}
