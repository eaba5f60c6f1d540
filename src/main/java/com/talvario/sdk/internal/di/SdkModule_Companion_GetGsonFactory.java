/*
 * Supplies Gson through SdkModule.Companion.getGson. The factory has no dependencies, so create()
 * returns one shared instance.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class SdkModule_Companion_GetGsonFactory implements Factory<Gson> {

    /**
     * Holds the sole factory instance. The JVM initializes this class only when getInstance() is
     * first called, which gives lazy, thread-safe creation without locking.
     */
    public static abstract class GsonFactoryHolder {
        private static final SdkModule_Companion_GetGsonFactory INSTANCE = new SdkModule_Companion_GetGsonFactory();

        public static SdkModule_Companion_GetGsonFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public Gson get() {
        return getGson();
    }

    public static SdkModule_Companion_GetGsonFactory create() {
        return GsonFactoryHolder.getInstance();
    }

    public static Gson getGson() {
        Gson gson = SdkModule.Companion.getGson();
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }
}
