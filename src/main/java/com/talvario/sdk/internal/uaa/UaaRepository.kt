/*
 * Exposes the enabled state as a Flow of Boolean values for callers to collect.
 */
package com.talvario.sdk.internal.uaa

import kotlinx.coroutines.flow.Flow

interface UaaRepository {

    fun isEnabled(): Flow<Boolean>
}
