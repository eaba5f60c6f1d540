/*
 * Supplies a kotlinx CoroutineScope to Dagger. CoroutineModule.INSTANCE builds it from a
 * Dispatchers object drawn from the injected provider. get resolves the Dispatchers on each call
 * and delegates to provideCoroutineScope, the same method direct callers use.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.sdk.util.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
    private final Provider dispatchersProvider;

    public CoroutineModule_ProvideCoroutineScopeFactory(Provider<Dispatchers> provider) {
        this.dispatchersProvider = provider;
    }

    public static CoroutineModule_ProvideCoroutineScopeFactory create(Provider<Dispatchers> provider) {
        return new CoroutineModule_ProvideCoroutineScopeFactory(provider);
    }

    public static CoroutineScope provideCoroutineScope(Dispatchers dispatchers) {
        CoroutineScope provideCoroutineScope = CoroutineModule.INSTANCE.provideCoroutineScope(dispatchers);
        // A null scope from the module throws a NullPointerException here instead of being
        // injected.
        Preconditions.checkNotNullFromProvides(provideCoroutineScope);
        return provideCoroutineScope;
    }

    @Override
    public CoroutineScope get() {
        return provideCoroutineScope((Dispatchers) this.dispatchersProvider.get());
    }
}
