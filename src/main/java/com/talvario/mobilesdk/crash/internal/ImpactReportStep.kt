/*
 * InitWorker step that, on each invoke, calls execute() on the component's crashSettingsSource.
 */
package com.talvario.mobilesdk.crash.internal

internal class ImpactReportStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashSettingsSource.execute()
    }
}
