/*
 * Keeps an LRU map of entries whose state is persisted in an append-only journal, which initialize
 * replays and rebuildJournal compacts. get pins an entry by counting snapshots, so removing a
 * pinned entry only marks it zombie, and completeEdit tries the removal again. An edit is
 * published by renaming its .tmp file, after which completeEdit, flush and close evict the least
 * recently used readable entries until the total length fits maxSize. Every state change runs
 * under the cache's monitor, including the background cleanup.
 */
package com.diskcache.diskcache

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A least-recently-used cache of files in [directory], with a journal of DIRTY, CLEAN, READ and
 * REMOVE lines. An entry is written through an [Editor] to its dirty file and becomes readable
 * once [completeEdit] renames it to its clean file; a [Snapshot] pins an entry while it is read.
 */
class DiskCache(
    val directory: File,
    private val dispatcher: CoroutineDispatcher,
    private val maxSize: Long = 10L * 1024 * 1024,
) {
    /** Access-ordered, so iteration starts with the least recently used entry. */
    val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    /**
     * Null before initialize and after close. Every journal append is skipped while it is null.
     */
    var journalWriter: BufferedWriter? = null
    var closed = false
    var initialized = false
    var mostRecentTrimFailed = false
    var mostRecentRebuildFailed = false
    var hasJournalErrors = false
    /**
     * Counts lines appended since the last rebuild. launchCleanup rewrites the journal once this
     * reaches 2000.
     */
    private var redundantOpCount = 0
    private val journalFile get() = File(directory, JOURNAL)

    inner class Entry(val key: String) {
        var readable = false
        var zombie = false
        // Incremented by get. While it is positive, removeEntry marks the entry zombie instead of
        // deleting its files.
        var lockingSnapshotCount = 0
        var currentEditor: Editor? = null
        // Byte length of the clean file, summed by size() when trimming.
        var length = 0L
        fun cleanFile(): File = File(directory, key)
        fun dirtyFile(): File = File(directory, "$key.tmp")
    }

    inner class Editor(val entry: Entry) {
        var done = false
    }

    class Snapshot(val entry: Entry)

    @Synchronized
    fun initialize() {
        /**
         * Repeat calls return at once, which lets get call this on every read.
         */
        if (initialized) return
        directory.mkdirs()
        if (journalFile.exists()) {
            try {
                journalFile.forEachLine { line ->
                    val parts = line.split(' ')
                    // A line needs a verb and a key. A shorter line, such as an empty one, is
                    // skipped and flags the journal for a rebuild.
                    if (parts.size < 2) {
                        hasJournalErrors = true
                        return@forEachLine
                    }
                    val key = parts[1]
                    // A READ line only looks the key up. That moves it to the recent end of the
                    // access-ordered map, so replay restores LRU order.
                    when (parts[0]) {
                        "CLEAN" -> lruEntries.getOrPut(key) { Entry(key) }.apply {
                            readable = true
                            // "CLEAN a1 512" sets length 512, while "CLEAN a1" or a non-numeric
                            // length falls back to the file's size on disk.
                            length = parts.getOrNull(2)?.toLongOrNull() ?: cleanFile().length()
                        }
                        "DIRTY" -> lruEntries.getOrPut(key) { Entry(key) }.readable = false
                        "REMOVE" -> lruEntries.remove(key)
                        "READ" -> lruEntries[key]
                        else -> hasJournalErrors = true
                    }
                }
            } catch (e: IOException) {
                // Entries parsed before the failure are kept, and a rebuild is forced.
                hasJournalErrors = true
            }
            // An entry whose last line is DIRTY was never completed: its files are dropped.
            for (entry in lruEntries.values.toList()) {
                // This also drops CLEAN entries whose file has vanished from disk.
                if (!entry.readable || !entry.cleanFile().exists()) {
                    entry.dirtyFile().delete()
                    entry.cleanFile().delete()
                    lruEntries.remove(entry.key)
                }
            }
        }
        /**
         * Runs even when no journal existed, creating a compact one and opening the append writer.
         */
        rebuildJournal()
        initialized = true
    }

    @Synchronized
    fun get(key: String): Snapshot? {
        validateKey(key)
        // Key validation runs first, so a bad key fails with IllegalArgumentException even on a
        // closed cache.
        check(!closed) { "cache is closed" }
        initialize()
        val entry = lruEntries[key] ?: return null
        // Zombies and entries whose file is missing count as misses, not errors.
        if (!entry.readable || entry.zombie || !entry.cleanFile().exists()) return null
        entry.lockingSnapshotCount++
        journalWriter?.apply { append("READ $key"); newLine(); flush() }
        redundantOpCount++
        return Snapshot(entry)
    }

    /** Removes the entry's files; an entry still pinned by a snapshot only becomes a zombie. */
    @Synchronized
    fun removeEntry(entry: Entry): Boolean {
        // Returns true in both branches.
        if (entry.lockingSnapshotCount > 0) {
            entry.zombie = true
            return true
        }
        // Any in-progress editor is marked done and detached from the entry.
        entry.currentEditor?.done = true
        entry.currentEditor = null
        entry.cleanFile().delete()
        entry.dirtyFile().delete()
        lruEntries.remove(entry.key)
        journalWriter?.apply { append("REMOVE ${entry.key}"); newLine(); flush() }
        redundantOpCount++
        return true
    }

    /** Trims to size and rewrites the journal off the caller's thread. */
    fun launchCleanup() {
        // A new scope on each call. Overlapping calls each run a pass, one after another under the
        // monitor.
        CoroutineScope(dispatcher).launch {
            synchronized(this@DiskCache) {
                // The cache may close or not yet be loaded when the job runs, so this is checked
                // under the lock.
                if (!initialized || closed) return@launch
                try {
                    trimToSize()
                } catch (e: IOException) {
                    mostRecentTrimFailed = true
                }
                try {
                    // Compaction waits for 2000 redundant lines unless parsing found errors.
                    if (hasJournalErrors || redundantOpCount >= 2000) rebuildJournal()
                } catch (e: IOException) {
                    mostRecentRebuildFailed = true
                }
            }
        }
    }

    @Synchronized
    fun flush() {
        // Does nothing before initialize, so no journal is created by flushing.
        if (!initialized || closed) return
        trimToSize()
        journalWriter?.flush()
    }

    @Synchronized
    fun close() {
        if (closed) return
        // Editors still open are marked done so none outlives the cache.
        for (entry in lruEntries.values) entry.currentEditor?.done = true
        if (initialized) trimToSize()
        journalWriter?.close()
        journalWriter = null
        closed = true
    }

    /**
     * Only readable, non-zombie entries count, so a pinned zombie's bytes do not force further
     * evictions.
     */
    private fun size(): Long = lruEntries.values.filter { it.readable && !it.zombie }.sumOf { it.length }

    private fun trimToSize() {
        while (size() > maxSize) {
            // Access order makes the first match the least recently used. If only zombies or
            // unreadable entries remain, the loop stops with the cache still over size.
            val eldest = lruEntries.values.firstOrNull { it.readable && !it.zombie } ?: return
            removeEntry(eldest)
        }
        mostRecentTrimFailed = false
    }

    private fun rebuildJournal() {
        journalWriter?.close()
        journalWriter = null
        val tmp = File(directory, "$JOURNAL.tmp")
        BufferedWriter(FileWriter(tmp)).use { writer ->
            for (entry in lruEntries.values) {
                // An entry under edit is written as DIRTY, so if completeEdit never runs, the next
                // initialize drops it.
                if (entry.currentEditor != null) writer.append("DIRTY ${entry.key}")
                else writer.append("CLEAN ${entry.key} ${entry.length}")
                writer.newLine()
            }
        }
        // The journal is written to a temporary file and renamed, so a failure part-way leaves the
        // previous journal file in place.
        if (!tmp.renameTo(journalFile)) throw IOException("cannot rename journal")
        journalWriter = BufferedWriter(FileWriter(journalFile, true))
        redundantOpCount = 0
        hasJournalErrors = false
        mostRecentRebuildFailed = false
    }

    companion object {
        const val JOURNAL = "journal"
        /**
         * Keys become file names directly, so the pattern keeps them to one path segment of at
         * most 120 characters.
         */
        private val LEGAL_KEY = Regex("[A-Za-z0-9_-]{1,120}")

        fun validateKey(key: String) {
            require(LEGAL_KEY.matches(key)) { "keys must match regex [A-Za-z0-9_-]{1,120}: \"$key\"" }
        }

        /** Publishes the editor's dirty file as the entry's clean file and journals it. */
        fun completeEdit(cache: DiskCache, editor: Editor) {
            synchronized(cache) {
                val entry = editor.entry
                // Only the entry's current editor may complete it. A second completion fails here,
                // because currentEditor has already been cleared.
                check(entry.currentEditor == editor)
                val dirty = entry.dirtyFile()
                // If nothing was written, the previous clean file, length and readable flag stay,
                // but a CLEAN line is still appended.
                if (dirty.exists()) {
                    val clean = entry.cleanFile()
                    clean.delete()
                    dirty.renameTo(clean)
                    entry.length = clean.length()
                    entry.readable = true
                }
                entry.currentEditor = null
                cache.journalWriter?.apply {
                    append("CLEAN ${entry.key} ${entry.length}")
                    newLine()
                    flush()
                }
                // Counted like every appended line. The zombie retry that follows again only marks
                // the entry if snapshots still pin it.
                cache.redundantOpCount++
                if (entry.zombie) cache.removeEntry(entry)
                cache.trimToSize()
            }
        }
    }
}
