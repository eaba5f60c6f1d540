package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow

/**
 * A basic wrapper for [LegacyZenteTraServiceState]. There is no integration with other
 * metadata (user settings etc) around whether or not the service is in disabled mode or not.
 */
class LegacyOnlyServiceStateSource(
    legacyZenteTraServiceState: LegacyZenteTraServiceState
) : ServiceStateSource {
    /**
     * The legacy StateFlow is exposed as a plain Flow, and its values pass through unchanged.
     */
    override val serviceState: Flow<ServiceState> = legacyZenteTraServiceState.state
}
