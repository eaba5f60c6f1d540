/*
 * Builds an ImpactModule from the impact-detection collaborators and installs it on a shared
 * Observable. This class also passes clear requests and phone-only impact data on to that
 * Observable. The drive database and anomaly checker arrive as providers wrapped in lazy
 * delegates, so neither provider is called until initializeManager first reads them. The secondary
 * constructor gets the location manager, Observable and tag status manager from their get()
 * accessors, and wraps DriveDb.get(context) and AnomalyChecker.get() in providers.
 */
package com.talvario.sdk

import javax.inject.Provider
import android.content.Context
import com.talvario.sdk.internal.crash.settings.CrashSettings
import com.talvario.sdk.internal.impact.CrashModuleTriggers
import com.talvario.sdk.internal.impact.ImpactUploadRetryDelayProvider
import com.talvario.sdk.internal.impact.SensorFlowInfoProvider
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import com.talvario.sdk.internal.types.PhoneImpactData

internal class ImpactManagerAccessorImpl(
    private val env: CoreEnv,
    driveDbProvider: Provider<DriveDb>,
    private val locationManager: CmtLocationManager,
    anomalyCheckerProvider: Provider<AnomalyChecker>,
    private val crashModuleTriggers: CrashModuleTriggers,
    private val observable: Observable,
    private val impactUploadRetryDelayProvider: ImpactUploadRetryDelayProvider,
    private val crashSettings: CrashSettings,
    private val tagStatusManager: TagStatusManager,
    private val sensorFlowInfoProvider: SensorFlowInfoProvider,
    private val nonStartManager: NonStartManagerInterface
): ImpactManagerAccessor {
    /**
     * Kotlin's default lazy is synchronized, so driveDbProvider.get() runs at most once per
     * instance, on the first read of driveDb below; the same holds for the anomaly checker.
     */
    private val driveDbLazy = lazy {
        driveDbProvider.get()
    }
    private val anomalyCheckerLazy = lazy {
        anomalyCheckerProvider.get()
    }

    // Resolves the remaining collaborators from their shared instances
    constructor(
        coreEnv: CoreEnv,
        context: Context,
        crashModuleTriggers: CrashModuleTriggers,
        impactUploadRetryDelayProvider: ImpactUploadRetryDelayProvider,
        crashSettings: CrashSettings,
        sensorFlowInfoProvider: SensorFlowInfoProvider,
        nonStartManager: NonStartManagerInterface
    ) : this(
        coreEnv,
        Provider { DriveDb.get(context) },
        CmtLocationManager.get(coreEnv),
        Provider { AnomalyChecker.get() },
        crashModuleTriggers,
        Observable.get(),
        impactUploadRetryDelayProvider,
        crashSettings,
        TagStatusManager.get(),
        sensorFlowInfoProvider,
        nonStartManager
    )

    private val driveDb by driveDbLazy
    private val anomalyChecker by anomalyCheckerLazy
    /**
     * Each call constructs a fresh ImpactModule and hands it to setImpactModule. Across calls,
     * driveDb and anomalyChecker stay the same instances because their lazies cache the first
     * result.
     */
    override fun initializeManager() {
        val impactModule = ImpactModule(
            env,
            driveDb,
            locationManager,
            anomalyChecker,
            crashModuleTriggers,
            observable,
            impactUploadRetryDelayProvider,
            crashSettings,
            tagStatusManager,
            sensorFlowInfoProvider,
            nonStartManager
        )
        observable.setImpactModule(impactModule)
    }

    override fun clearManager() {
        observable.clear()
    }

    override fun onReceivePhoneOnlyImpact(data: PhoneImpactData) {
        observable.onReceivePhoneOnlyImpact(data)
    }
}
