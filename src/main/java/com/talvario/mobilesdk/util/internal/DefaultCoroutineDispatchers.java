/*
 * Implements CoroutineDispatchers by reading the kotlinx Default, Main and IO dispatchers once,
 * when the object is created, and returning those stored references from the getters.
 */
package com.talvario.mobilesdk.util.internal;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class DefaultCoroutineDispatchers implements CoroutineDispatchers {

    public DefaultCoroutineDispatchers() {
    }

    @NotNull
    public final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    @NotNull
    public final MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();

    @NotNull
    public final CoroutineDispatcher ioDispatcher = Dispatchers.getIO();

    @Override
    @NotNull
    public final CoroutineDispatcher getIoDispatcher() {
        return ioDispatcher;
    }

    @Override
    @NotNull
    public final CoroutineDispatcher getComputeDispatcher() {
        // The compute dispatcher is Dispatchers.Default; there is no separate compute pool.
        return defaultDispatcher;
    }

    @Override
    @NotNull
    public final CoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
