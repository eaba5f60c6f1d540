package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import kotlinx.coroutines.flow.StateFlow

/**
 * State machine reporter.
 */
interface BootstrapperReporter {

    /**
     * Updates the bootstrapper's state.
     */
    fun onStateChanged(change: StateChange?)

    /**
     * Exposes the internal statemachine's state.
     */
    fun getState(): StateFlow<*>

    /**
     * Sets the list of missing location providers.
     */
    fun setMissingProviders(missingProviders: List<String>?)

    /**
     * Sets the list of missing permissions.
     */
    fun setMissingPermissions(missingPermissions: List<String>?)

    /**
     * Sets the battery mode.
     */
    fun setLowBatteryMode(isLow: Boolean)

    /**
     * Sets if the battery bypass is active.
     *
     * @param bypass true disables the battery check, false enables the battery check, null is unknown.
     */
    fun setBatteryBypass(bypass: Boolean?)

    /**
     * Sets whether the detector is initialized (true) or deinitialized (false).
     */
    fun setActive(active: Boolean)

    /**
     * Suspending entry point for the reporter's own routines. The setters above are plain calls
     * that do not suspend, so they can be made without a coroutine.
     */
    suspend fun run()
}
