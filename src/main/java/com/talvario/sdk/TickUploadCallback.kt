package com.talvario.sdk

import java.util.concurrent.atomic.AtomicInteger

/**
 * Told when the tick upload after a movement finished; [needsReschedule] asks for another run.
 * [id] numbers the callbacks for TickUploader's log lines.
 */
abstract class TickUploadCallback {
    val id: Int = nextId.incrementAndGet()

    abstract fun finished(needsReschedule: Boolean)

    private companion object {
        val nextId = AtomicInteger()
    }
}
