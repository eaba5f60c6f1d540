/*
 * Supplies a new OutOfOrderUatFilterImpl on every get() call, and InstanceHolder keeps one shared
 * instance of the factory itself.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters;

import dagger.internal.Factory;

public final class OutOfOrderUatFilterFactory implements Factory {

    @Override
    public Object get() {
        return new OutOfOrderUatFilterImpl();
    }

    public static final class InstanceHolder {
        public static final OutOfOrderUatFilterFactory instance = new OutOfOrderUatFilterFactory();
    }
}
