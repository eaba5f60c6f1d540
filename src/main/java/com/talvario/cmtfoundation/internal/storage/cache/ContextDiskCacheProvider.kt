/*
 * Supplies a DiskCache stored in image_cache/snapshots under the app's cache directory, and hands
 * it the IO dispatcher.
 */
package com.talvario.cmtfoundation.internal.storage.cache

import android.content.Context
import com.diskcache.diskcache.DiskCache
import app.dispatch2.DispatcherProvider2 as DispatcherProvider

internal class ContextDiskCacheProvider(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) : DiskCacheProvider {

    override fun createDiskCache(): DiskCache {
        return DiskCache(
            context.cacheDir.resolve("image_cache/snapshots"),
            dispatchers.io
        )
    }
}
