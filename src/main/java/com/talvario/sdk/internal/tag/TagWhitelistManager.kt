package com.talvario.sdk.internal.tag

/**
 * The vehicle tags (by MAC address) the SDK may connect to, kept per signed-in user. Written from
 * its callers.
 */
interface TagWhitelistManager {
    val whitelistedTags: Set<String>

    fun isWhitelisted(macAddress: String): Boolean

    fun addTag(macAddress: String)

    /** Keeps the list when [userId] owns it; another user starts with an empty list. */
    fun logOn(userId: String)

    fun clear()
}
