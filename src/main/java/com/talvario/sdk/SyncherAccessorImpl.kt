/*
 * Posts device settings through the shared Syncher, which is fetched only on first use. The empty
 * callback ignores the retry flag, so a failed post is not retried.
 */
package com.talvario.sdk

import android.content.Context

internal class SyncherAccessorImpl(private val context: Context) : SyncherAccessor {
    private val syncherLazy = lazy { Syncher.get(context) }

    private val syncher: Syncher
        get() = syncherLazy.value

    override fun postDeviceSettings() {
        syncher.sendDeviceSettings(object : SyncCallback {
            override fun finished(retry: Boolean) {
            }
        })
    }
}
