package com.talvario.sdk;

import R9.a_2;

public final class ImpactManagerSupplier implements a_2 {
    @Override
    public final Object get() {
        // Holds no state; each get delegates to the accessor's anomaly checker.
        return ImpactManagerAccessorImpl.getAnomalyChecker();
    }
}
