/*
 * Supplies the CoroutineScope that CoroutineModule.INSTANCE.provideGlobalScope returns. The
 * factory takes no dependencies, and create hands out a single shared instance.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_ProvideGlobalScopeFactory implements Factory<CoroutineScope> {

    public abstract static class InstanceHolder {
        private static final CoroutineModule_ProvideGlobalScopeFactory instance = new CoroutineModule_ProvideGlobalScopeFactory();

        public static CoroutineModule_ProvideGlobalScopeFactory getInstance() {
            return instance;
        }
    }

    public static CoroutineModule_ProvideGlobalScopeFactory create() {
        return InstanceHolder.getInstance();
    }

    public static CoroutineScope provideGlobalScope() {
        CoroutineScope provideGlobalScope = CoroutineModule.INSTANCE.provideGlobalScope();
        // A null scope from the module makes this throw a NullPointerException, so the method
        // returns only a non-null CoroutineScope.
        Preconditions.checkNotNullFromProvides(provideGlobalScope);
        return provideGlobalScope;
    }

    @Override
    public CoroutineScope get() {
        // Delegates to the static method with no provider lookups, since the binding has no
        // inputs.
        return provideGlobalScope();
    }
}
