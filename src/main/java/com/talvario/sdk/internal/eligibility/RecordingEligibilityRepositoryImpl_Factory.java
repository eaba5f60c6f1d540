package com.talvario.sdk.internal.eligibility;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a RecordingEligibilityRepositoryImpl from four providers. Each get() pulls a value from
 * every provider, so whether instances are shared depends on the providers, not on this class.
 */
public final class RecordingEligibilityRepositoryImpl_Factory implements c_2<RecordingEligibilityRepositoryImpl> {
    private final a_2 authenticationManagerProvider;
    private final a_2 crashProvider;
    private final a_2 scopeProvider;
    private final a_2 ubiEligibilityRepositoryProvider;

    /**
     * The parameter order (authentication, UBI eligibility, crash, scope) differs from the field
     * declaration order. Callers must follow this signature.
     */
    public RecordingEligibilityRepositoryImpl_Factory(a_2<AuthenticationManager> authenticationManagerProvider, a_2<UbiEligibilityRepository> ubiEligibilityRepositoryProvider, a_2<CrashDetectionStatusSource> crashProvider, a_2<CoroutineScope> scopeProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.ubiEligibilityRepositoryProvider = ubiEligibilityRepositoryProvider;
        this.crashProvider = crashProvider;
        this.scopeProvider = scopeProvider;
    }

    public static RecordingEligibilityRepositoryImpl_Factory create(a_2<AuthenticationManager> authenticationManagerProvider, a_2<UbiEligibilityRepository> ubiEligibilityRepositoryProvider, a_2<CrashDetectionStatusSource> crashProvider, a_2<CoroutineScope> scopeProvider) {
        return new RecordingEligibilityRepositoryImpl_Factory(authenticationManagerProvider, ubiEligibilityRepositoryProvider, crashProvider, scopeProvider);
    }

    public static RecordingEligibilityRepositoryImpl newInstance(AuthenticationManager authenticationManager, UbiEligibilityRepository ubiEligibilityRepository, CrashDetectionStatusSource crash, CoroutineScope scope) {
        return new RecordingEligibilityRepositoryImpl(authenticationManager, ubiEligibilityRepository, crash, scope);
    }

    @Override
    public RecordingEligibilityRepositoryImpl get() {
        // The fields are raw, so a provider of the wrong type fails with ClassCastException only
        // here, not when the factory is built.
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (UbiEligibilityRepository) this.ubiEligibilityRepositoryProvider.get(), (CrashDetectionStatusSource) this.crashProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
