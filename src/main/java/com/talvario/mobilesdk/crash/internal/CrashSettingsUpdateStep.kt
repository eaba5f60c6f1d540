/*
 * InitWorker step that, on each invoke, calls run() on the component's crashStartup.
 */
package com.talvario.mobilesdk.crash.internal

internal class CrashSettingsUpdateStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashStartup.run()
    }
}
