/*
 * Exposes the current mode as a flow for consumers to observe.
 */
package com.talvario.sdk.internal.fgs.mode

import kotlinx.coroutines.flow.Flow

internal interface FgsModeSource {
    val fgsMode: Flow<FgsMode>
}
