package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource

internal class PushCrashTask(
    private val pushDispatcher: PushMessageSource,
    crashManager: RepositoryCrashManager,
    crashSettingsManager: CrashSettingsManagerImpl,
) : CrashTask {

    override suspend fun run() {
        // collect suspends until the flow completes. The first message received ends run with an
        // exception.
        pushDispatcher.pushMessages.collect {
            // No push message type is handled here; any received message fails the collection.
            throw NullPointerException()
        }
    }

    companion object
}
