package app.sensor;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PipelineExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // Only logs the throwable with a fixed message; nothing is rethrown, retried or cancelled
        // here.
        // Tagged with this handler's name: the merged DrareRiaHelpers the decompiled call names cannot compile.
        LogClassErrorKt.logClassError(PipelineExceptionHandler.class, CompositeLogger.INSTANCE, "Pipeline error occurred", kotlin.collections.MapsKt.emptyMap(), throwable);
    }

    public PipelineExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
