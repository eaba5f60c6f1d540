package com.talvario.mobilesdk.util.internal;

import coroutines.MainDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.T_2;
import kotlinx.coroutines.MainCoroutineDispatcher;
import scheduling.DefaultDispatcher;
import scheduling.IoDispatcher;

import org.jetbrains.annotations.NotNull;

/**
 * Dispatchers are fixed once per instance by the field initializers. Every getter returns the same
 * object on every call.
 */
public final class DefaultCoroutineDispatchers implements CoroutineDispatchers {

    public DefaultCoroutineDispatchers() {
    }

    @NotNull
    public final DefaultDispatcher defaultDispatcher = T_2.a;

    @NotNull
    public final MainCoroutineDispatcher mainDispatcher = MainDispatcher.INSTANCE;

    @NotNull
    public final IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;

    /**
     * This returns the defaultDispatcher field.
     */
    @Override
    @NotNull
    public final CoroutineDispatcher getIoDispatcher() {
        return defaultDispatcher;
    }

    /**
     * This returns the ioDispatcher field.
     */
    @Override
    @NotNull
    public final CoroutineDispatcher getComputeDispatcher() {
        return ioDispatcher;
    }

    @Override
    @NotNull
    public final CoroutineDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
