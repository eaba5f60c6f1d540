/*
 * Builds RecordingEligibilityRepositoryImpl objects from four providers: an AuthenticationManager,
 * a UbiEligibilityRepository, a CrashDetectionStatusSource and a CoroutineScope. The static create
 * wraps the providers in a factory. get() pulls one value from each provider and hands them to
 * newInstance. newInstance calls the constructor directly, so code that already holds the four
 * objects can skip the providers.
 */
package com.talvario.sdk.internal.eligibility;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.internal.CrashDetectionStatusSource;

import kotlinx.coroutines.CoroutineScope;

public final class RecordingEligibilityRepositoryImpl_Factory implements Factory<RecordingEligibilityRepositoryImpl> {
    /**
     * The provider fields are raw, so get() must cast each value. A provider bound to the wrong
     * type fails with a ClassCastException only when get() runs, not when the factory is built.
     */
    private final Provider authenticationManagerProvider;
    private final Provider crashProvider;
    private final Provider scopeProvider;
    private final Provider ubiEligibilityRepositoryProvider;

    public RecordingEligibilityRepositoryImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<UbiEligibilityRepository> ubiEligibilityRepositoryProvider, Provider<CrashDetectionStatusSource> crashProvider, Provider<CoroutineScope> scopeProvider) {
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.ubiEligibilityRepositoryProvider = ubiEligibilityRepositoryProvider;
        this.crashProvider = crashProvider;
        this.scopeProvider = scopeProvider;
    }

    public static RecordingEligibilityRepositoryImpl_Factory create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<UbiEligibilityRepository> ubiEligibilityRepositoryProvider, Provider<CrashDetectionStatusSource> crashProvider, Provider<CoroutineScope> scopeProvider) {
        return new RecordingEligibilityRepositoryImpl_Factory(authenticationManagerProvider, ubiEligibilityRepositoryProvider, crashProvider, scopeProvider);
    }

    /**
     * The argument order here and in the constructor call is authentication, UBI eligibility,
     * crash, scope. It must keep matching the repository's constructor.
     */
    public static RecordingEligibilityRepositoryImpl newInstance(AuthenticationManager authenticationManager, UbiEligibilityRepository ubiEligibilityRepository, CrashDetectionStatusSource crash, CoroutineScope scope) {
        return new RecordingEligibilityRepositoryImpl(authenticationManager, ubiEligibilityRepository, crash, scope);
    }

    @Override
    public RecordingEligibilityRepositoryImpl get() {
        // Each call asks all four providers again and builds a new repository. Whether
        // repositories share their dependencies depends on how those providers are bound.
        return newInstance((AuthenticationManager) this.authenticationManagerProvider.get(), (UbiEligibilityRepository) this.ubiEligibilityRepositoryProvider.get(), (CrashDetectionStatusSource) this.crashProvider.get(), (CoroutineScope) this.scopeProvider.get());
    }
}
