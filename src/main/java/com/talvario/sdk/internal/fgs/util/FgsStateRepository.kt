/*
 * Exposes a running flag as a StateFlow that callers can read or collect.
 */
package com.talvario.sdk.internal.fgs.util

import kotlinx.coroutines.flow.StateFlow

internal interface FgsStateRepository {

    fun isRunning(): StateFlow<Boolean>
}
