/*
 * Contract for building components: each create method receives one already-built dependency,
 * mostly an InitAwait-prefixed type, and returns the interface callers use, such as an EventStore
 * built from an InitAwaitSessionActivator.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider

internal interface ComponentFactory {
    /**
     * Takes and returns SessionInfoProvider, so the result can be used wherever the input was.
     */
    public fun createStore(sessionInfoProvider: SessionInfoProvider): SessionInfoProvider
    public fun createUserProfileRepository(authUserProfileManager: InitAwaitAuthUserProfileManager): UserProfileRepository
    public fun createAuthenticationManager(authenticationManager: InitAwaitAuthenticationManager): AuthenticationManager
    public fun createEventStore(sessionActivator: InitAwaitSessionActivator): EventStore
    public fun createSessionRepository(sessionManager: InitAwaitSessionManager): SessionController
    public fun createAppInfoManager(appInfoManager: InitAwaitAppInfoManager): AppInfoManager
}
