/*
 * Core event carrying a session's ids and extra fields, with value equality over all four
 * properties.
 */
package com.talvario.mobilesdk.core.internal

class ValidSession(
    val shortUserId: Long,
    val sessionId: String,
    val userId: String,
    val extraFields: Map<String, Any?>
) : CoreEventBase() {
    /**
     * Two instances are equal only when sessionId, userId, shortUserId and extraFields all match.
     * The maps are compared by their entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidSession) return false

        if (sessionId != other.sessionId) return false
        if (userId != other.userId) return false
        if (shortUserId != other.shortUserId) return false
        if (extraFields != other.extraFields) return false

        return true
    }

    /**
     * Combines the same four fields that equals checks, using the usual 31 multiplier, so equal
     * sessions always hash alike.
     */
    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + shortUserId.hashCode()
        result = 31 * result + extraFields.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValidSession(sessionId=$sessionId, userId=$userId, shortUserId=$shortUserId, extraFields=$extraFields)"
    }
}
