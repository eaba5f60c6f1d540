/*
 * Builds the Uaa-mode service state from the legacy service state and the detector state. combine
 * emits once both flows have a value, then again whenever either changes, always using the latest
 * value of each.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import com.talvario.sdk.types.ServiceState.*
import zentetra.config.ZenteTraStateSource
import zentetra.config.ZenteTraStateSource.ZenteTraState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The when lists every ServiceState with no else branch, so any new constant must be sorted here
 * into pass-through or detector-decided.
 */
class UaaServiceStateSource(
    legacyZenteTraServiceState: LegacyZenteTraServiceState,
    zenteTra: ZenteTraStateSource
) : ServiceStateSource {

    override val serviceState: Flow<ServiceState> =
        combine(legacyZenteTraServiceState.state, zenteTra.observeState()) { serviceState, state ->
            /**
             * If the drive detector reports an impact or a crash assist, display the crash assist
             * service state.
             */
            when (serviceState) {
                // These states are passed through unchanged.
                NO_AUTH,
                ACTIVE_IDLE_LOCATION_DISABLED,
                ACTIVE_IDLE_LOCATION_PERMISSION_MISSING,
                ACTIVE_IDLE_ACTIVITY_RECOGNITION_PERMISSION_MISSING,
                ACTIVE_IDLE_BLUETOOTH_PERMISSION_MISSING,
                ACTIVE_IDLE_TAG_MODE_POWER_SAVE,
                ACTIVE_IDLE_TAG_MODE_LOW_BATTERY,
                ACTIVE_IDLE_TAG_MODE_STANDBY,
                ACTIVE_SEARCHING,
                ACTIVE_RECORDING,
                ACTIVE_RECORDING_REDUCED_POWER,
                ACTIVE_IMPACT,
                SUSPENDED -> serviceState

                // For these three states the detector decides. Legacy ACTIVE_IDLE with an Impact
                // result gives ACTIVE_CRASH_ASSIST, while any other detector state replaces the
                // legacy value, even ACTIVE_CRASH_ASSIST or ON_DESTROY.
                ACTIVE_IDLE, ACTIVE_CRASH_ASSIST, ON_DESTROY -> {
                    if (state is ZenteTraState.DetectionResult.Impact ||
                        state is ZenteTraState.DetectionResult.CrashAssist
                    ) {
                        ServiceState.ACTIVE_CRASH_ASSIST
                    } else {
                        state.toServiceState()
                    }
                }
            }
        }
}
