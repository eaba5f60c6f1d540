package com.talvario.sdk.internal.distraction

/**
 * Records the phone's do-not-disturb state when it changes; poll checks it, reset forgets the last
 * state recorded.
 */
internal interface DoNotDisturbMonitor {
    fun poll()
    fun reset()
}
