/*
 * Wraps the legacy drive-detection triggers behind the enable/disable contract. A running flag,
 * guarded by a mutex, makes repeated enable or disable calls log and return instead of reaching
 * the triggers twice.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.udd.dd.DwDriveDetectionTriggers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Decorates [DwDriveDetectionTriggers] as a [SelectedZenteTra].
 */
internal class LegacyZenteTra constructor(
    private val dwLegacyTriggers: DwDriveDetectionTriggers,
) : SelectedZenteTra {
    private val mutex = Mutex()
    /**
     * Changed only while the mutex is held.
     */
    private var running: Boolean = false

    override suspend fun disable() {
        mutex.withLock {
            if (running) {
                LogFacade.error(TAG, "Disabling legacy detection")
                // Finish disabling even if the caller is cancelled
                withContext(NonCancellable) {
                    dwLegacyTriggers.disable()
                }
                // Cleared only after the non-cancellable disable finishes, so a later enable()
                // sees the triggers stopped.
                running = false
            } else {
                LogFacade.error(TAG, "Skipping disable, not currently running")
            }
        }
    }

    override suspend fun enable() {
        mutex.withLock {
            if (running) {
                LogFacade.error(TAG, "Skipping enable, already running")
            } else {
                LogFacade.error(TAG, "Enabling legacy detection")
                // If this throws, running stays false and the next enable() tries again.
                dwLegacyTriggers.enable()
                running = true
            }
        }
    }

    companion object {
        private const val TAG = "LegacyZenteTra"
    }
}
