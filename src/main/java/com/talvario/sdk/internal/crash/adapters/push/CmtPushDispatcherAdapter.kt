/*
 * Gives the crash component a push source that has no messages. Every read of pushMessages returns
 * the one empty flow held in a field, so collectors complete at once without receiving anything.
 */
package com.talvario.sdk.internal.crash.adapters.push

import com.talvario.mobilesdk.internalcoreapi.internal.CmtPushMessage
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Push message source that never delivers any messages.
 */
internal class CmtPushDispatcherAdapter : PushMessageSource {

    override val pushMessages: Flow<CmtPushMessage> get() {
        return flow
    }

    /**
     * Built once per adapter and shared by every read of pushMessages.
     */
    private val flow = emptyFlow<CmtPushMessage>()
}
