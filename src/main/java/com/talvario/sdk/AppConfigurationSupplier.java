package com.talvario.sdk;

import R9.a_2;

public final class AppConfigurationSupplier implements a_2 {
    @Override
    public final Object get() {
        // Returns whatever AppConfiguration.provideInstance() yields on each call; this class
        // holds no state.
        return AppConfiguration.provideInstance();
    }
}
