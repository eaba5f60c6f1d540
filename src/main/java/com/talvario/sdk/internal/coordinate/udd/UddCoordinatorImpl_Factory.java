/*
 * Builds a new UddCoordinatorImpl on every get() call, handing it the injected UddAssembly
 * provider unchanged.
 */
package com.talvario.sdk.internal.coordinate.udd;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.sdk.internal.udd.UddAssembly;

public final class UddCoordinatorImpl_Factory implements Factory<UddCoordinatorImpl> {
    private final Provider<UddAssembly> assemblyProvider;

    public UddCoordinatorImpl_Factory(Provider<UddAssembly> provider) {
        this.assemblyProvider = provider;
    }

    public static UddCoordinatorImpl_Factory create(Provider<UddAssembly> provider) {
        return new UddCoordinatorImpl_Factory(provider);
    }

    /**
     * Passes the Provider itself rather than a resolved UddAssembly, so no assembly is obtained
     * while the coordinator is being constructed.
     */
    public static UddCoordinatorImpl newInstance(Provider<UddAssembly> provider) {
        return new UddCoordinatorImpl(provider);
    }

    @Override
    public UddCoordinatorImpl get() {
        return newInstance(this.assemblyProvider);
    }
}
