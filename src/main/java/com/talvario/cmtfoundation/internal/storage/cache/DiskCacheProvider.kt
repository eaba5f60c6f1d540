/*
 * Lets callers obtain a DiskCache without knowing its directory or dispatcher.
 */
package com.talvario.cmtfoundation.internal.storage.cache

import com.diskcache.diskcache.DiskCache

internal interface DiskCacheProvider {
    fun createDiskCache(): DiskCache
}
