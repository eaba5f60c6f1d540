package com.talvario.mobilesdk.appstate.internal.foreground;

import D9.c_2;
import D9.f_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class ProcessLifecycleProvider implements c_2 {

    /**
     * Holder idiom: the provider is created on the first read of INSTANCE.
     */
    public static final class InstanceHolder {
        public static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();
    }

    @Override
    public final Object get() {
        // Fetched on every get, not cached in this provider.
        Lifecycle lifecycle = ProcessLifecycleOwner.Companion.get().getLifecycle();
        f_2.n(lifecycle);
        return lifecycle;
    }
}
