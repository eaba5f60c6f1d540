/*
 * Produces BgTripReceiverImpl objects through one shared factory, since the receiver takes no
 * dependencies and the factory has no state that could differ between copies.
 */
package com.talvario.sdk.internal.zentetra;

import javax.inject.Provider;

public final class BgTripReceiverImpl_Factory implements Provider<BgTripReceiverImpl>
{
    public static BgTripReceiverImpl_Factory create() {
        return InstanceHolder.getInstance();
    }
    
    public static BgTripReceiverImpl newInstance() {
        return new BgTripReceiverImpl();
    }
    
    /**
     * Every call builds a new receiver; only the factory itself is shared.
     */
    @Override
    public BgTripReceiverImpl get() {
        return newInstance();
    }
    
    // Holds the single shared factory instance.
    public abstract static class InstanceHolder
    {
        private static final BgTripReceiverImpl_Factory instance;
        
        public static BgTripReceiverImpl_Factory getInstance() {
            return InstanceHolder.instance;
        }
        
        static {
            // Runs when InstanceHolder is first initialized, which the JVM performs once, even
            // under concurrent first access.
            instance = new BgTripReceiverImpl_Factory();
        }
    }
}
