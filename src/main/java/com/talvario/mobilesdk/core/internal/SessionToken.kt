/*
 * Immutable session credentials; refreshToken may be null, and extraFields carries additional
 * values.
 */
package com.talvario.mobilesdk.core.internal

public data class SessionToken(
    val sessionId: String,
    val refreshToken: String?,
    val userId: String,
    val shortUserId: Long,
    val extraFields: Map<String, Any>
)
