/*
 * InitWorker step whose invoke only calls run() on the component's crashCleanup.
 */
package com.talvario.mobilesdk.crash.internal

internal class CrashPollingStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashCleanup.run()
    }
}
