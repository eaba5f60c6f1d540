package com.talvario.sdk.internal.udd.dd.suspended

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface
import config.ConfigRefresher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The drive detector is suspended while the SDK has a reason not to start trips (battery, standby,
 * country, ...); refresh asks the non-start manager again.
 */
class DwSuspendedMode(
    private val nonStartManager: NonStartManagerInterface,
) : ConfigRefresher {
    private val suspended = MutableStateFlow(false)

    override val isSuspended: StateFlow<Boolean> = suspended.asStateFlow()

    override suspend fun refresh() {
        val reasons = nonStartManager.nonStartReasons
        LogFacade.instance.debug(TAG, "non-start reasons $reasons")
        suspended.value = !nonStartManager.isTripRecordingEnabled
    }

    companion object {
        private const val TAG = "DwSuspendedMode"
    }
}
