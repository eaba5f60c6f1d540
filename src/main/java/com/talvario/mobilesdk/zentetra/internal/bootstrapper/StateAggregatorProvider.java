/*
 * Dagger factory with no dependencies that returns a new StateAggregatorImpl on every get; callers
 * share the single factory kept in InstanceHolder.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper;

import dagger.internal.Factory;

public final class StateAggregatorProvider implements Factory {
    @Override
    public final Object get() {
        return new StateAggregatorImpl();
    }

    public static final class InstanceHolder {
        public static final StateAggregatorProvider INSTANCE = new StateAggregatorProvider();
    }
}
