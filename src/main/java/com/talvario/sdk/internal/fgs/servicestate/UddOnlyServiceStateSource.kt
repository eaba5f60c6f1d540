/*
 * Gives the Udd-mode service state by converting each detector state on its own, with no legacy
 * state involved.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import zentetra.config.ZenteTraStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class UddOnlyServiceStateSource(zenteTra: ZenteTraStateSource) : ServiceStateSource {
    override val serviceState: Flow<ServiceState> = zenteTra.observeState().map { it.toServiceState() }
}
