/*
 * Supplies, as a function object, the crash detection status flow of owner.delegate. The flow is
 * wrapped by logged with owner.apiLogger under the name crashDetectionStatus, then passed to
 * shareProxyFlow in GlobalScope. Each invoke builds a new chain from the current delegate.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.internalcoreapi.internal.logged
import com.talvario.mobilesdk.util.internal.shareProxyFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow

internal class CrashDetectionStatusProvider constructor(
    private val owner: CrashSettingsManagerLogger
) : () -> Flow<CrashDetectionStatus> {
    private val dispatcher: CoroutineScope = GlobalScope
    override fun invoke(): Flow<CrashDetectionStatus> {
        return owner.delegate.crashDetectionStatus.logged(
            owner.apiLogger, "crashDetectionStatus"
        ).shareProxyFlow(dispatcher)
    }
}
