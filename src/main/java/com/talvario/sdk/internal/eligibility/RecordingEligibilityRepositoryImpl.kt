package com.talvario.sdk.internal.eligibility

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Implementation of RecordingEligibilityRepository that combines authentication and feature eligibility.
 *
 * Recording is permitted when the user is logged in AND at least one feature (UBI or Crash) is eligible.
 *
 * @param authenticationManager Manager for user authentication state
 * @param ubi Repository for UBI eligibility
 * @param crash Source for crash detection eligibility status
 * @param scope Coroutine scope for flow operations
 */
internal class RecordingEligibilityRepositoryImpl(
    authenticationManager: AuthenticationManager,
    ubi: UbiEligibilityRepository,
    crash: CrashDetectionStatusSource,
    scope: CoroutineScope,
) : RecordingEligibilityRepository {

    /**
     * combine emits only after all three sources have emitted once, so nothing is published before
     * then. A null account flag counts as eligible; the device flag must be true.
     */
    private val recordingPermitted: Flow<Boolean> = combine(
        authenticationManager.state.map { it is AuthenticationState.LoggedIn },
        ubi.isUserEligible(),
        crash.crashDetectionStatus2.map { it.isEligible() }
    ) { loggedIn, ubiEligible, crashEligible ->
        loggedIn && (ubiEligible || crashEligible)
    }.distinctUntilChanged().shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Always the same shared flow; it is collected from construction on and replays the latest
     * distinct value to new collectors.
     */
    override fun isRecordingPermitted(): Flow<Boolean> =
        recordingPermitted
}
