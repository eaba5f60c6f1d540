package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider

/**
 * What the other SDK modules take from an initialised core (through [CmtCoreHolder.requireCore]).
 */
interface CoreApi {
    val storage: SdkInfoRegistry
    val repository: UserProfileRepository
    val deviceInfo: SessionInfoProvider
    val locationProvider: EventStore
    val timeSource: LongFlowProvider
    val eventBus: ApiLoggerFactory
}
