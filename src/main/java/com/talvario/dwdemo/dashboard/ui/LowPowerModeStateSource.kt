package com.talvario.dwdemo.dashboard.ui

import kotlinx.coroutines.flow.v_2

/**
 * Source of low-power-mode state.
 */
interface LowPowerModeStateSource {
    /**
     * Stream of low-power-mode state.
     */
    fun observeState(): v_2<Any?>

    /**
     * Recomputes the current state.
     */
    suspend fun refresh()
}
