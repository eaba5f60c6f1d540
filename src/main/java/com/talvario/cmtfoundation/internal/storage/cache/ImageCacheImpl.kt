/*
 * Stores bitmaps in a DiskCache by working directly on its entries, journal and lock counts inside
 * synchronized(diskCache). get and exists open a snapshot, then release its lock themselves. put
 * claims an editor under the lock on the IO dispatcher, writes a PNG outside the lock, then
 * completes the edit under the lock again.
 */
package com.talvario.cmtfoundation.internal.storage.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cache.ImageCache
import com.diskcache.diskcache.DiskCache
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import java.io.Closeable
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Flushable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ImageCacheImpl(
    private val diskCache: DiskCache,
    private val dispatchers: DispatcherProvider,
) : ImageCache, Closeable, Flushable {
    /**
     * Returns null for a missing key; a file that does not decode also yields null, since
     * decodeStream returns null then.
     */
    override fun get(key: String): Bitmap? {
        val snapshot = diskCache.get(key)
        return if (snapshot != null) {
            val fileInputStream = FileInputStream(snapshot.entry.cleanFile())
            val decode = BitmapFactory.decodeStream(fileInputStream)
            fileInputStream.close()
            // Release the snapshot; a zombie entry is removed once no snapshot holds it.
            synchronized(diskCache) {
                val entry = snapshot.entry
                // Each snapshot holds one lock on its entry, and put opens no editor while that
                // count is above zero, so it must be released here.
                val remaining = --entry.lockingSnapshotCount
                if (entry.zombie && remaining == 0) {
                    diskCache.removeEntry(entry)
                }
            }
            decode
        } else {
            null
        }
    }

    /**
     * Key and closed-state errors are thrown on the caller's thread; the write runs later, so put
     * returns before the bitmap is on disk.
     */
    override fun put(key: String, value: Bitmap) {
        DiskCache.validateKey(key)
        check(!diskCache.closed) { "cache is closed" }
        CoroutineScope(dispatchers.io).launch {
            val store = synchronized(diskCache) {
                diskCache.initialize()
                val lruEntries = diskCache.lruEntries
                var entry = lruEntries[key]
                var store: DiskCache.Editor? = null
                // An editor is only opened when the entry is neither being edited nor read.
                if (entry?.currentEditor == null && (entry == null || entry.lockingSnapshotCount <= 0)) {
                    // After a failed trim or rebuild no editor is opened, so this put is dropped
                    // and only a cleanup is launched.
                    if (!diskCache.mostRecentTrimFailed && !diskCache.mostRecentRebuildFailed) {
                        if (diskCache.hasJournalErrors) {
                            diskCache.launchCleanup()
                        } else {
                            // The DIRTY line is flushed before the entry is created or given an
                            // editor, so the journal marks the key in progress before any file is
                            // written.
                            val journalWriter = diskCache.journalWriter!!
                            journalWriter.append("DIRTY")
                            journalWriter.append(" ")
                            journalWriter.append(key)
                            journalWriter.newLine()
                            journalWriter.flush()
                            if (entry == null) {
                                entry = diskCache.Entry(key)
                                lruEntries[key] = entry
                            }
                            store = diskCache.Editor(entry)
                            entry.currentEditor = store
                        }
                    } else {
                        diskCache.launchCleanup()
                    }
                }
                store
            }
            // store is null when the entry was busy or cleanup was needed, and the bitmap is
            // discarded.
            if (store != null) {
                val file = store.entry.dirtyFile()
                if (!file.exists()) {
                    diskCache.directory.mkdirs()
                    file.createNewFile()
                }
                val newOutputStream = FileOutputStream(file)
                value.compress(Bitmap.CompressFormat.PNG, 100, newOutputStream)
                newOutputStream.flush()
                newOutputStream.close()
                synchronized(diskCache) {
                    // Commits only if this editor still owns the entry and is unfinished; done is
                    // set either way so it is never completed twice.
                    if (store.entry.currentEditor == store && !store.done) {
                        DiskCache.completeEdit(diskCache, store)
                    }
                    store.done = true
                }
            }
        }
    }

    /**
     * Only opens and releases a snapshot; the file is never read.
     */
    override fun exists(key: String): Boolean {
        val snapshot = diskCache.get(key) ?: return false
        // Release the snapshot; a zombie entry is removed once no snapshot holds it.
        synchronized(diskCache) {
            val entry = snapshot.entry
            val remaining = --entry.lockingSnapshotCount
            if (entry.zombie && remaining == 0) {
                diskCache.removeEntry(entry)
            }
        }
        return true
    }

    override fun clear() {
        synchronized(diskCache) {
            diskCache.initialize()
            // Iterates over a copy, so removeEntry cannot disturb the loop.
            for (entry in diskCache.lruEntries.values.toTypedArray()) {
                diskCache.removeEntry(entry)
            }
            // Clearing the trim flag lets put open editors again; the rebuild flag is left
            // unchanged.
            diskCache.mostRecentTrimFailed = false
        }
    }

    override fun close() {
        diskCache.close()
    }

    override fun flush() {
        diskCache.flush()
    }
}
