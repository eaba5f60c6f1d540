/*
 * Exposes incoming push messages as a flow for collectors.
 */
package com.talvario.mobilesdk.internalcoreapi.internal

import kotlinx.coroutines.flow.Flow

interface PushMessageSource {
    val pushMessages: Flow<CmtPushMessage>
}
