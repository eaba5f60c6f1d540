package com.talvario.mobilesdk.zentetra.internal.battery

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

internal class WorkBatteryWakeupTrigger(private val workManager: WorkManager): BatteryWakeupTriggerScheduler {

    override fun schedule() {
        // KEEP leaves any pending request with the same name in place, so repeated calls do not
        // add runs; finished or cancelled work is replaced by the new request.
        val policy = ExistingWorkPolicy.KEEP
        val len = OneTimeWorkRequestBuilder<BatteryWakeupTrigger>()
            .setConstraints(Constraints(NetworkType.NOT_REQUIRED, requiresCharging = true, requiresDeviceIdle = false))
            .build()
        workManager.enqueueUniqueWork("ChargingWakeupTrigger", policy, len)

        // A separate unique name lets this request run on battery-not-low independently of the
        // charging one.
        workManager.enqueueUniqueWork(
            "NominalBatteryWakeupTrigger",
            policy,
            OneTimeWorkRequestBuilder<BatteryWakeupTrigger>()
                .setConstraints(Constraints(NetworkType.NOT_REQUIRED, requiresCharging = false, requiresDeviceIdle = false, requiresBatteryNotLow = true))
                .build())
    }

    override fun cancel() {
        workManager.cancelUniqueWork("ChargingWakeupTrigger")
        workManager.cancelUniqueWork("NominalBatteryWakeupTrigger")
    }
}
