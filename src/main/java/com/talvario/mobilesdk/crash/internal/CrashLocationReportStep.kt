/*
 * InitWorker step that, on each invoke, calls run() on the given component's crashNotifier.
 */
package com.talvario.mobilesdk.crash.internal

internal class CrashLocationReportStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashNotifier.run()
    }
}
