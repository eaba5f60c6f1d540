/*
 * Publishes saved user profiles to a shared flow that has no replay and no buffer. saveUserProfile
 * therefore suspends until every current collector takes the profile, and a profile saved while
 * nothing collects is dropped. observeUserProfile exposes the same flow read-only.
 */
package com.talvario.mobilesdk.core.internal;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import org.jetbrains.annotations.NotNull;

public final class SharedEventBus implements UserProfileRepository, AuthUserProfileStore {

    @NotNull
    public final kotlinx.coroutines.flow.MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

    @Override
    public final Object saveUserProfile(@NotNull AuthUserProfile authUserProfile, @NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        Object objEmit = this.events.emit(authUserProfile, continuation);
        // Passes the suspension marker through, so the coroutine machinery resumes the caller
        // later; any other result means the emit finished at once.
        return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : Unit.INSTANCE;
    }

    @Override
    @NotNull
    public final kotlinx.coroutines.flow.Flow<AuthUserProfile> observeUserProfile() {
        return kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.events);
    }
}
