/*
 * Wraps an AppInfoManager so that only regenerateInstallId is reported through the TaggedApiLogger
 * via logSuspendCall, while the other calls go straight to the delegate.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.tminternal.apilog.logSuspendCall

internal class AppInfoManagerLogger(
    val delegate: AppInfoManager,
    val apiLogger: TaggedApiLogger,
) : AppInfoManager {
    /**
     * Identifier reads are forwarded without any logging.
     */
    override suspend fun deviceId(): String =
        delegate.deviceId()

    override suspend fun installId(): String = delegate.installId()

    override suspend fun regenerateInstallId() =
        apiLogger.logSuspendCall("regenerateInstallId") {
            delegate.regenerateInstallId()
        }
}
