package com.talvario.sdk.internal.coordinate.udd;

import D9.c_2;

import R9.a_2;

import com.talvario.sdk.internal.udd.UddAssembly;

public final class UddCoordinatorImpl_Factory implements c_2<UddCoordinatorImpl> {
    private final a_2<UddAssembly> assemblyProvider;

    public UddCoordinatorImpl_Factory(a_2<UddAssembly> provider) {
        this.assemblyProvider = provider;
    }

    public static UddCoordinatorImpl_Factory create(a_2<UddAssembly> provider) {
        return new UddCoordinatorImpl_Factory(provider);
    }

    /**
     * Hands over the provider itself rather than a resolved assembly, so no assembly is obtained
     * here; resolving it is left to the coordinator.
     */
    public static UddCoordinatorImpl newInstance(a_2<UddAssembly> provider) {
        return new UddCoordinatorImpl(provider);
    }

    @Override
    public UddCoordinatorImpl get() {
        return newInstance(this.assemblyProvider);
    }
}
