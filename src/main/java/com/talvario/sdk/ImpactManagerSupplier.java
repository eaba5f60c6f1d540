package com.talvario.sdk;

import javax.inject.Provider;

public final class ImpactManagerSupplier implements Provider {
    @Override
    public final Object get() {
        // Holds no state; each get returns the shared anomaly checker, as the accessor's provider does.
        return AnomalyChecker.get();
    }
}
