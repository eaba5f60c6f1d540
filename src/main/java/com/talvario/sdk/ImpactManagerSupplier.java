package com.talvario.sdk;

import javax.inject.Provider;

public final class ImpactManagerSupplier implements Provider {
    @Override
    public final Object get() {
        // Holds no state; each get delegates to the accessor's anomaly checker.
        return ImpactManagerAccessorImpl.getAnomalyChecker();
    }
}
