package com.talvario.sdk.internal.udd.selector

/**
 * Manages a single detection path (e.g. DW or UDD movement).
 */
internal interface SelectedZenteTra {
    /**
     * Both implementations here treat a repeated enable or disable as a logged no-op.
     */
    suspend fun enable()

    suspend fun disable()
}
