package com.talvario.sdk.internal.types

import androidx.work.Operation
import java.util.UUID

/**
 * A work request as it was enqueued: its id and the enqueue operation.
 */
data class EnqueuedWorkRequest(
    val workRequestId: UUID,
    val operation: Operation,
)
