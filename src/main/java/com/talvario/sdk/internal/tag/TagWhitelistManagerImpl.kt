/*
 * Stores the tag MAC set and the id of its owning user in SharedPreferences. Every save writes the
 * whole new set and records it, sorted, as a tag_whitelist tuple. The mutators are synchronized,
 * so their read-then-write steps do not interleave with each other; the getter reads without the
 * lock.
 */
package com.talvario.sdk.internal.tag

import android.content.SharedPreferences
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.WritableTuple

/**
 * Keeps the whitelist in the SDK preferences and records each change as a tag_whitelist tuple.
 */
internal class TagWhitelistManagerImpl(
    private val preferences: SharedPreferences,
    private val writer: TupleWriter,
) : TagWhitelistManager {

    override val whitelistedTags: Set<String>
        get() = preferences.getStringSet(KEY_TAGS, null)?.toSet() ?: emptySet()

    override fun isWhitelisted(macAddress: String): Boolean = macAddress in whitelistedTags

    @Synchronized
    override fun addTag(macAddress: String) {
        // A duplicate add writes nothing and records no tuple.
        if (isWhitelisted(macAddress)) return
        // For example, {A} plus B saves {A, B} and records ["A", "B"].
        save(whitelistedTags + macAddress)
    }

    @Synchronized
    override fun logOn(userId: String) {
        val owner = preferences.getString(KEY_USER, null)
        // No stored owner gives null, which never equals a user id, so the first log-on empties
        // the list.
        if (owner == userId) return
        CLog.i(TAG, "logOn: whitelist of another user dropped")
        preferences.edit().putString(KEY_USER, userId).apply()
        save(emptySet())
    }

    @Synchronized
    override fun clear() {
        // Clearing an empty list records no tuple.
        if (whitelistedTags.isEmpty()) return
        save(emptySet())
    }

    private fun save(tags: Set<String>) {
        preferences.edit().putStringSet(KEY_TAGS, tags).apply()
        // Sorting makes the recorded list independent of the set's iteration order.
        writer.record(TagWhitelistTuple(tags.sorted()))
    }

    private class TagWhitelistTuple(val tags: List<String>) : WritableTuple("tag_whitelist", true)

    private companion object {
        const val TAG = "TagWhitelistManager"
        const val KEY_TAGS = "tag_whitelist"
        const val KEY_USER = "tag_whitelist_user"
    }
}
