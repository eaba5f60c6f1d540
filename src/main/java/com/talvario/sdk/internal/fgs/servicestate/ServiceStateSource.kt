/*
 * A single contract for anything that publishes service states as a Flow.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.Flow

interface ServiceStateSource {
    val serviceState: Flow<ServiceState>
}
