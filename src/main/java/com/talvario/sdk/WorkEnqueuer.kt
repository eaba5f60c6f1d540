package com.talvario.sdk

import com.talvario.sdk.internal.types.EnqueuedWorkRequest

/**
 * A part that enqueues WorkManager work and remembers its latest request.
 */
interface WorkEnqueuer {
    fun getLastWorkRequest(): EnqueuedWorkRequest?
}
