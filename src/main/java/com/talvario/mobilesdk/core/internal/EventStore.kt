/*
 * Suspending contract that persists one event with tag, message, millisecond timestamp and extras.
 */
package com.talvario.mobilesdk.core.internal

interface EventStore {
    suspend fun saveEvent(
        tag: String,
        msg: String,
        timestampMs: Long,
        extra: Map<String, Any>,
    )
}
