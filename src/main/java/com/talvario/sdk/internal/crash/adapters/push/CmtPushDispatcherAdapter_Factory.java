/*
 * Builds a CmtPushDispatcherAdapter, which takes no dependencies, as a new object on each get()
 * call, while the factory itself is shared through one static instance.
 */
package com.talvario.sdk.internal.crash.adapters.push;

import dagger.internal.Factory;

public final class CmtPushDispatcherAdapter_Factory implements Factory<CmtPushDispatcherAdapter> {

    /**
     * Keeping INSTANCE in a nested class defers its creation until create() first reaches
     * getInstance() and Holder is initialized.
     */
    public static abstract class Holder {
        private static final CmtPushDispatcherAdapter_Factory INSTANCE = new CmtPushDispatcherAdapter_Factory();

        public static CmtPushDispatcherAdapter_Factory getInstance() {
            return INSTANCE;
        }
    }

    public static CmtPushDispatcherAdapter_Factory create() {
        return Holder.getInstance();
    }

    public static CmtPushDispatcherAdapter newInstance() {
        return new CmtPushDispatcherAdapter();
    }

    @Override
    public CmtPushDispatcherAdapter get() {
        return newInstance();
    }
}
