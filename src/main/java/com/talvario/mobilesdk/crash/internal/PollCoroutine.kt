/*
 * Triggers one refresh through the crash manager held by the poller.
 */
package com.talvario.mobilesdk.crash.internal

internal suspend fun poll(poller: CrashPollingImpl) {
    poller.crashManager.refresh()
}
