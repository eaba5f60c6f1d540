/*
 * Dagger factory whose get builds a new kotlinx Json from Json.Default, applying
 * JsonConfigurer.INSTANCE as the builder block. The holder class creates the single factory on its
 * first access.
 */
package com.talvario.mobilesdk.core.internal.di.module;

import dagger.internal.Factory;

import kotlinx.serialization.json.JsonKt;

public final class SingletonProvider implements Factory {

    public static final class SingletonHolder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    @Override
    public final Object get() {
        return JsonKt.Json(kotlinx.serialization.json.Json.Default, JsonConfigurer.INSTANCE);
    }

}
