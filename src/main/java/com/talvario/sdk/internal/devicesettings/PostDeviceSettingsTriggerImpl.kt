/*
 * Posts device settings through the syncher each time the crash-detection status reports a new
 * non-null device-enabled flag. runIn launches one coroutine in the given scope that maps the
 * status flow to isEnabledForDevice, drops nulls and repeats, then calls the guarded post.
 */
package com.talvario.sdk.internal.devicesettings

import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import com.talvario.sdk.CLog
import com.talvario.sdk.SyncherAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class PostDeviceSettingsTriggerImpl(
    private val internalCrashSettings: CrashDetectionStatusSource,
    private val syncherAccessor: SyncherAccessor,
) : PostDeviceSettingsTrigger {
    /**
     * Catches and logs any Throwable, so one failed post does not end the collection and later
     * changes still trigger posts.
     */
    internal fun postDeviceSettingsSafely() {
        try {
            syncherAccessor.postDeviceSettings()
        } catch (t: Throwable) {
            CLog.e(TAG, "Posting device settings failed", t)
        }
    }

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            internalCrashSettings.crashDetectionStatus2
                .map { it.isEnabledForDevice }
                .filterNotNull()
                .distinctUntilChanged()
                .collect {
                    postDeviceSettingsSafely()
                }
        }
    }
}

private const val TAG = "PostDeviceSettingsTrigger"
