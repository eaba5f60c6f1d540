package com.talvario.sdk

import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface

/**
 * Stand-in for the legacy impact engine's impact module (the engine is not in the tree; the
 * missing-engine rule): only what ImpactManagerAccessorImpl calls, the constructor, which keeps
 * the collaborators it is built with.
 */
internal class ImpactModule(
    val env: CoreEnv,
    val driveDb: DriveDb,
    val locationManager: CmtLocationManager,
    val anomalyChecker: AnomalyChecker,
    val crashModuleTriggers: CrashModuleTriggers,
    val observable: Observable,
    val impactUploadRetryDelayProvider: ImpactUploadRetryDelayProvider,
    val crashSettings: CrashSettings,
    val tagStatusManager: TagStatusManager,
    val sensorFlowInfoProvider: SensorFlowInfoProvider,
    val nonStartManager: NonStartManagerInterface
)
