/*
 * InitWorker step whose invoke only asks the component's crashApiService to scheduleRefresh().
 */
package com.talvario.mobilesdk.crash.internal

internal class DailyRefreshScheduleStep(private val crashComponent: CrashComponent) : InitWorker.Step {
    override suspend fun invoke() {
        crashComponent.crashApiService.scheduleRefresh()
    }
}
