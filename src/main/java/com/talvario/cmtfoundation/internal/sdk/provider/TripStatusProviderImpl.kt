package com.talvario.cmtfoundation.internal.sdk.provider

import com.talvario.sdk.CmtService
import zentetra.api.DriveFlowSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

/**
 * The implementation of
 * {@link DriveFlowSource} that polls, at the given interval,
 * whether the device is currently in a drive.
 */
internal class TripStatusProviderImpl : DriveFlowSource {
    /**
     * The current state is emitted at once and then once per interval. The loop runs until the
     * collector cancels, and each collector starts its own loop.
     */
    override fun isInDriveFlow(checkIntervalInMillis: Long): Flow<Boolean> {
        return (flow {
            while(true) {
                emit(CmtService.isInDrive())
                delay(checkIntervalInMillis)
            }
        }).distinctUntilChanged()
    }
}
