/*
 * InitWorker step whose invoke only calls run() on the component's crashTask.
 */
package com.talvario.mobilesdk.crash.internal

internal class PushCrashStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashTask.run()
    }
}
