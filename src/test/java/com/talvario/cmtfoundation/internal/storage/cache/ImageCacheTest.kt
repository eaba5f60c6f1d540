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

    @Test
    fun aStoredSnapshotIsReadBackAfterReopeningAndClearEmptiesIt() {
        val cache = newCache()
        cache.put("drive-1", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        val deadline = System.currentTimeMillis() + 5_000
        while (!cache.exists("drive-1") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(4, cache.get("drive-1")!!.width)
        cache.close()

        val reopened = newCache()
        assertNotNull(reopened.get("drive-1"))
        reopened.clear()
        assertFalse(reopened.exists("drive-1"))
    }

    @Test
    fun aKeyCheckedForAndClearedIsStoredAgain() {
        val cache = newCache()
        cache.put("drive-2", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888))
        var deadline = System.currentTimeMillis() + 5_000
        while (!cache.exists("drive-2") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        cache.clear()
        assertFalse(cache.exists("drive-2"))

        cache.put("drive-2", Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888))
        deadline = System.currentTimeMillis() + 5_000
        while (!cache.exists("drive-2") && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(5, cache.get("drive-2")!!.width)
    }
}
