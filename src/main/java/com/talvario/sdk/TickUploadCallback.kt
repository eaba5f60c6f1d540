package com.talvario.sdk

/**
 * Told when the tick upload after a movement finished; [needsReschedule] asks for another run.
 */
abstract class TickUploadCallback {
    abstract fun finished(needsReschedule: Boolean)
}
