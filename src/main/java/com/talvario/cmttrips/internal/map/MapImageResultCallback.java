/*
 * Turns a snapshot bitmap into an outcome for the MapRequest: a one-value flow on success, or a
 * flow that throws when collected on failure. The CompletableDeferred gets true only when the
 * bitmap was cached and reported, and false otherwise. A waiting caller can therefore learn the
 * outcome without collecting the flow.
 */
package com.talvario.cmttrips.internal.map;

import android.graphics.Bitmap;

import com.talvario.cmttrips.api.map.MapRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.CompletableDeferred;

public final class MapImageResultCallback {
    public final CompletableDeferred continuation;
    public final MapImageProviderImpl provider;
    public final MapRequest request;
    public final String tag;

    public MapImageResultCallback(MapRequest mapRequest, CompletableDeferred continuation, MapImageProviderImpl mapImageProviderImpl, String tag) {
        this.request = mapRequest;
        this.continuation = continuation;
        this.provider = mapImageProviderImpl;
        this.tag = tag;
    }

    public final void deliver(final Bitmap bitmap) {
        MapImageProviderImpl provider = this.provider;
        String tag = this.tag;
        final MapRequest request = this.request;
        CompletableDeferred continuation = this.continuation;
        // Any throwable from caching or from request.onResult lands in the catch, so if onResult
        // itself throws, onResult is called a second time with a failing flow.
        try {
            // A null bitmap is reported with the tag (the drive id) and is never cached.
            if (bitmap == null) {
                // Nothing is thrown while building this flow; the exception fires only when a
                // collector runs it.
                request.onResult(FlowKt.flow((collector, c) -> {
                    throw new IllegalStateException("Error getting map thumbnail for drive id: " + tag);
                }));
                continuation.complete(Boolean.FALSE);
                return;
            }
            // The bitmap is cached under the drive id before the result is reported, so code
            // reacting to the flow can already find it in imageCache.
            provider.imageCache.put(request.getDriveId(), bitmap);
            request.onResult(FlowKt.flowOf(bitmap));
            continuation.complete(Boolean.TRUE);
        } catch (Throwable th) {
            // The flow rethrows th itself to its collector.
            request.onResult(FlowKt.flow((collector, c) -> {
                ResultKt.throwOnFailure(ResultKt.createFailure(th));
                return Unit.INSTANCE;
            }));
            continuation.complete(Boolean.FALSE);
        }
    }
}
