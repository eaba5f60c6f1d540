package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import zentetra.config.ZenteTraStateSource

/**
 * Several detector states collapse into one service state (Default, Disabled, Off and Active.Idle
 * all give ACTIVE_IDLE), so the mapping cannot be reversed.
 */
internal fun ZenteTraStateSource.ZenteTraState.toServiceState(): ServiceState = when (this) {
    // These three are matched by equality; the rest are matched by type.
    ZenteTraStateSource.ZenteTraState.Idle.Default,
    ZenteTraStateSource.ZenteTraState.Idle.Disabled,
    ZenteTraStateSource.ZenteTraState.Idle.Off -> ServiceState.ACTIVE_IDLE

    is ZenteTraStateSource.ZenteTraState.Idle.LocationDisabled -> ServiceState.ACTIVE_IDLE_LOCATION_DISABLED
    is ZenteTraStateSource.ZenteTraState.Idle.LocationPermissionMissing -> ServiceState.ACTIVE_IDLE_LOCATION_PERMISSION_MISSING
    is ZenteTraStateSource.ZenteTraState.Active.Recording -> ServiceState.ACTIVE_RECORDING
    is ZenteTraStateSource.ZenteTraState.Active.Searching -> ServiceState.ACTIVE_SEARCHING
    is ZenteTraStateSource.ZenteTraState.Active.Idle -> ServiceState.ACTIVE_IDLE
    is ZenteTraStateSource.ZenteTraState.Active.Suspended -> ServiceState.SUSPENDED
}
