package com.talvario.sdk;

import kotlin.jvm.functions.Function0;

public final class StandbyModeSupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Holds no state; each invoke returns the SDK component's standby manager.
        return SdkComponentImpl.getInstance().getStandbyModeManager();
    }
}
