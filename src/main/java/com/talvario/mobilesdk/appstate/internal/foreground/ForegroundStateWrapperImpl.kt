/*
 * Maps process lifecycle state to a foreground flag that is true only while the state is at least
 * RESUMED.
 */
package com.talvario.mobilesdk.appstate.internal.foreground

import androidx.lifecycle.Lifecycle
import app.activity.ActivityConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ForegroundStateWrapperImpl(
    private val processLifecycle: Lifecycle
) : ActivityConfig {

    override fun observeForegroundState(): Flow<Boolean> {
        // STARTED to CREATED both map to false, so such transitions emit nothing.
        return processLifecycle
            .currentStateFlow
            .map { it.isAtLeast(Lifecycle.State.RESUMED) }
            .distinctUntilChanged()
    }
}
