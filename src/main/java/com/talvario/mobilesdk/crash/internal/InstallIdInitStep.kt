/*
 * InitWorker step whose invoke only calls run() on the component's crashTracker.
 */
package com.talvario.mobilesdk.crash.internal

internal class InstallIdInitStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashTracker.run()
    }
}
