/*
 * Supplies a CrashManager to Dagger from CrashModule.Companion.provideCrashManager, which takes no
 * arguments. Because the factory holds no state, create returns one shared instance from
 * InstanceHolder.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;

public final class CrashModule_Companion_ProvideCrashManagerFactory implements Factory<CrashManager> {

    public abstract static class InstanceHolder {
        private static final CrashModule_Companion_ProvideCrashManagerFactory instance = new CrashModule_Companion_ProvideCrashManagerFactory();

        public static CrashModule_Companion_ProvideCrashManagerFactory getInstance() {
            return instance;
        }
    }

    public static CrashModule_Companion_ProvideCrashManagerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static CrashManager provideCrashManager() {
        CrashManager provideCrashManager = CrashModule.Companion.provideCrashManager();
        // Throws NullPointerException when the module yields null, so injection fails at this
        // point instead of handing out a null CrashManager.
        Preconditions.checkNotNullFromProvides(provideCrashManager);
        return provideCrashManager;
    }

    @Override
    public CrashManager get() {
        return provideCrashManager();
    }
}
