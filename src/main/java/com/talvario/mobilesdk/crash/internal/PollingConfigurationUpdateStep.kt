/*
 * InitWorker step that, on each invoke, calls execute() on the component's crashLocator.
 */
package com.talvario.mobilesdk.crash.internal

internal class PollingConfigurationUpdateStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashLocator.execute()
    }
}
