package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggers
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggersImpl
import com.talvario.sdk.internal.udd.dd.suspended.DwSuspendedMode
import com.talvario.sdk.internal.udd.selector.LegacyZenteTra
import com.talvario.sdk.internal.udd.selector.LegacyPhoneOnlyZenteTra
import com.talvario.sdk.internal.udd.selector.SelectedZenteTra
import com.talvario.sdk.internal.udd.selector.UddMovementDetector
import com.talvario.sdk.internal.udd.selector.UnifiedZenteTra
import com.talvario.sdk.internal.udd.selector.UnifiedMovementZenteTra
import com.talvario.sdk.internal.udd.selector.UnifiedPhoneOnlyZenteTra
import config.ConfigRefresher
import config.EffectiveConfigSource
import diagnostics.DiagnosticSink
import zentetra.config.ZenteTraStateSource

/**
 * Each abstract function binds the implementation in its parameter to the interface it returns.
 */
internal abstract class UddModule {
    abstract fun bindUddAssembly(uddAssemblyImpl: UddAssemblyImpl): UddAssembly

    abstract fun bindCmtZenteTraSdkConfiguration(
        configuration: ConfigurationWrapperImpl,
    ): EffectiveConfigSource

    abstract fun bindDwDriveDetectionTriggers(dwDriveDetectionTriggersImpl: DwDriveDetectionTriggersImpl): DwDriveDetectionTriggers

    abstract fun bindSuspendedMode(suspendedMode: DwSuspendedMode): ConfigRefresher

    /**
     * All three detectors bind to SelectedZenteTra, so only this qualifier tells them apart.
     * Injection points must carry the matching annotation.
     */
    @LegacyPhoneOnlyZenteTra
    abstract fun bindLegacyZenteTra(detector: LegacyZenteTra): SelectedZenteTra

    @UnifiedMovementZenteTra
    abstract fun bindUddMovementDetector(detector: UddMovementDetector): SelectedZenteTra

    @UnifiedPhoneOnlyZenteTra
    abstract fun bindUnifiedZenteTra(detector: UnifiedZenteTra): SelectedZenteTra

    companion object {
        /**
         * The DiagnosticSink is whatever clockProvider yields, not a separate object.
         */
        @JvmName("provideDiagnosticEventSource\$core_release")
        internal fun provideDiagnosticEventSource(): DiagnosticSink {
            // Reading the lateinit initializer fails fast when the SDK has not been initialized
            ComponentHolder.initConfig
            return ComponentHolder.component.clockProvider.get()
        }

        /**
         * The ZenteTraStateSource comes from bootstrapperStarterProvider.
         */
        @JvmName("provideZenteTra\$core_release")
        internal fun provideZenteTra(): ZenteTraStateSource {
            // Reading the lateinit initializer fails fast when the SDK has not been initialized
            ComponentHolder.initConfig
            return ComponentHolder.component.bootstrapperStarterProvider.get()
        }
    }
}
