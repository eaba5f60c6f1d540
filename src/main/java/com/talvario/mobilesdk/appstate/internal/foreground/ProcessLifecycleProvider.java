/*
 * Dagger factory that returns the process-wide Lifecycle from ProcessLifecycleOwner, shared
 * through one holder instance. get() throws NullPointerException instead of returning a null
 * lifecycle.
 */
package com.talvario.mobilesdk.appstate.internal.foreground;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class ProcessLifecycleProvider implements Factory {

    public static final class InstanceHolder {
        public static final ProcessLifecycleProvider INSTANCE = new ProcessLifecycleProvider();
    }

    @Override
    public final Object get() {
        Lifecycle lifecycle = ProcessLifecycleOwner.Companion.get().getLifecycle();
        Preconditions.checkNotNullFromProvides(lifecycle);
        return lifecycle;
    }
}
