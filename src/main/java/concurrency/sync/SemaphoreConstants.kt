/*
 * Holds semaphore tuning values read from system properties, with defaults, plus marker symbols
 * for slot states.
 */
package concurrency.sync

import app.coroutines.Symbol
import app.coroutines.systemProp

// Semaphore settings and slot markers
internal object SemaphoreConstants {
    val maxSpinCycles: Int = systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100)
    val permit = Symbol("PERMIT")
    val taken = Symbol("TAKEN")
    val broken = Symbol("BROKEN")
    val cancelled = Symbol("CANCELLED")
    /**
     * Defaults to 16 slots per segment.
     */
    val segmentSize: Int = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)
}
