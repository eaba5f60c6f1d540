/*
 * Gives Dagger a way to make FgsStateRepositoryImpl objects, which need no dependencies.
 */
package com.talvario.sdk.internal.fgs.util;

import dagger.internal.Factory;

public final class FgsStateRepositoryImpl_Factory implements Factory<FgsStateRepositoryImpl> {
    /**
     * INSTANCE is created once, when this holder class is first initialized, so every create call
     * returns the same factory.
     */
    public abstract static class InstanceHolder {
        private static final FgsStateRepositoryImpl_Factory INSTANCE = new FgsStateRepositoryImpl_Factory();

        public static FgsStateRepositoryImpl_Factory instance() {
            return INSTANCE;
        }
    }

    public static FgsStateRepositoryImpl_Factory create() {
        return InstanceHolder.instance();
    }

    public static FgsStateRepositoryImpl newInstance() {
        return new FgsStateRepositoryImpl();
    }

    /**
     * Each get builds a new repository.
     */
    @Override
    public FgsStateRepositoryImpl get() {
        return newInstance();
    }
}
