/*
 * Dagger factory for DuplicateListenerImpl, which takes no dependencies. A single factory object
 * serves all requests, and each get builds a new listener.
 */
package com.talvario.sdk.internal.coordinate;

import dagger.internal.Factory;

public final class DuplicateListenerImpl_Factory implements Factory<DuplicateListenerImpl> {
    public static DuplicateListenerImpl_Factory create() {
        return DuplicateListenerImpl_Factory.InstanceHolder.instance;
    }

    public static DuplicateListenerImpl newInstance() {
        return new DuplicateListenerImpl();
    }

    @Override
    public DuplicateListenerImpl get() {
        return newInstance();
    }

    /**
     * The holder's static field is created when the class is first touched, so every create call
     * returns the same factory.
     */
    public abstract static class InstanceHolder {
        private static final DuplicateListenerImpl_Factory instance = new DuplicateListenerImpl_Factory();
    }
}
