/*
 * Checks ImageCacheImpl over a disk cache from ContextDiskCacheProvider. The first test writes a
 * bitmap, closes the cache, opens a new one and reads the bitmap back, then clears it. The second
 * test shows that a cleared key can be stored again. Each newCache call builds a fresh cache on
 * the same application context, which is how the reopened cache sees the earlier write. Both tests
 * use putAndAwait because put returns before the write completes.
 */
package com.talvario.cmtfoundation.internal.storage.cache

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageCacheTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun newCache() =
        ImageCacheImpl(ContextDiskCacheProvider(context, DispatcherProvider2()).createDiskCache(), DispatcherProvider2())

    /** put returns before the write, so this waits until the key is stored. */
    private fun ImageCacheImpl.putAndAwait(key: String, width: Int) {
        put(key, Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888))
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s; on timeout it returns without error, and the following
        // get assertion fails instead.
        while (!exists(key) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun aStoredSnapshotIsReadBackAfterReopeningAndClearEmptiesIt() {
        val cache = newCache()
        cache.putAndAwait("drive-1", 4)
        // The bitmap's width is the marker that tells entries apart: 4 here, 5 after the re-put in
        // the second test.
        assertEquals(4, cache.get("drive-1")!!.width)
        // The cache is closed before a second cache is opened on the same storage.
        cache.close()

        val reopened = newCache()
        assertNotNull(reopened.get("drive-1"))
        reopened.clear()
        assertFalse(reopened.exists("drive-1"))
    }

    @Test
    fun aKeyCheckedForAndClearedIsStoredAgain() {
        val cache = newCache()
        cache.putAndAwait("drive-2", 4)
        cache.clear()
        assertFalse(cache.exists("drive-2"))

        // Width 5 differs from the cleared width-4 bitmap, so the assertion below shows that a new
        // value was stored, not that an old one was left behind.
        cache.putAndAwait("drive-2", 5)
        assertEquals(5, cache.get("drive-2")!!.width)
    }
}
