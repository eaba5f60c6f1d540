// Stand-in for the Android Segment client's storage provider (com.segment.analytics.kotlin:android,
// not served; its JVM core is). The client keeps its user and queued events in the app's own
// storage, not in the JVM core's default /tmp/analytics-kotlin/<write key>, which every process on
// the machine shares: here the core's file storage under the app's files folder.
package com.segment.analytics.kotlin.android

import android.content.Context
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Storage
import com.segment.analytics.kotlin.core.StorageProvider
import com.segment.analytics.kotlin.core.utilities.StorageImpl
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import sovran.kotlin.Store

object AndroidStorageProvider : StorageProvider {
    override fun getStorage(analytics: Analytics, store: Store, writeKey: String, ioDispatcher: CoroutineDispatcher, application: Any): Storage =
        StorageImpl(store, writeKey, ioDispatcher, File((application as Context).filesDir, "analytics-kotlin/$writeKey").path)
}
