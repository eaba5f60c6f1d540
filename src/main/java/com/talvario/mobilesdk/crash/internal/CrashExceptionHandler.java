/*
 * Coroutine context element that handles uncaught coroutine exceptions by logging each one at
 * error level through CrashLogger's shared instance. Each log carries a fixed message, an empty
 * map and the throwable itself, and nothing is rethrown. Whoever builds the element supplies the
 * context key.
 */
package com.talvario.mobilesdk.crash.internal;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger;

public final class CrashExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public CrashExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }


    @Override
    public final void handleException(@NotNull final CoroutineContext context, @NotNull final Throwable throwable) {
        // Mask 4: the null argument takes its default
        CrashLogger.INSTANCE.getInstance().logError(
                "",
                "Global exception handler error",
                java.util.Collections.emptyMap(),
                throwable
        );
    }
}
