/*
 * Exposes the user profile flow before the core is ready. The lambda passed to proxyFlow suspends
 * on initializer.initialize() and then reads observeUserProfile() from the resulting state.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * Implementation which awaits initialization
 */
internal class InitAwaitAuthUserProfileManager(private val initializer: CoreAsyncInitializer) :
    UserProfileRepository {

    /**
     * Built once per manager, so every caller of observeUserProfile gets the same flow object.
     */
    private val authUserProfile =
        proxyFlow<AuthUserProfile?> { awaitableDelegate().observeUserProfile() }

    private suspend fun awaitableDelegate(): UserProfileRepository = initializer.initialize().state

    override fun observeUserProfile(): Flow<AuthUserProfile?> = authUserProfile
}
