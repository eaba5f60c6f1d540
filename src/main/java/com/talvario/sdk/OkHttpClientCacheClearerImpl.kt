/*
 * Clears OkHttpClientProvider's HTTP cache for the given context, letting any IOException
 * propagate.
 */
package com.talvario.sdk

import android.content.Context

import java.io.IOException

class OkHttpClientCacheClearerImpl(private val context: Context) : OkHttpClientCacheClearer {
    @Throws(IOException::class)
    override fun clearCache() {
        OkHttpClientProvider.clearHttpCache(context)
    }
}
