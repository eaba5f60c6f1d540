package com.talvario.dwdemo.dashboard.ui

import kotlinx.coroutines.flow.StateFlow

/**
 * Source of low-power-mode state.
 */
interface LowPowerModeStateSource {
    /**
     * Stream of low-power-mode state.
     */
    fun observeState(): StateFlow<Any?>

    /**
     * Recomputes the current state.
     */
    suspend fun refresh()
}
