package com.talvario.cmttrips.internal.map;

import android.graphics.Bitmap;

import com.talvario.cmttrips.api.map.MapRequest;

import kotlinx.coroutines.flow.w_2;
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

    /**
     * Resumes the continuation with TRUE only when a bitmap was cached and reported, and with
     * FALSE for a null bitmap or any throw.
     */
    public final void deliver(final Bitmap bitmap) {
        MapImageProviderImpl provider = this.provider;
        String tag = this.tag;
        final MapRequest request = this.request;
        CompletableDeferred continuation = this.continuation;
        try {
            // A null bitmap is reported with the tag and is never cached.
            if (bitmap == null) {
                request.onResult(new w_2(new MapImageProviderImpl$generateMap$2$1$1$2$1$1(tag, null)));
                continuation.complete(Boolean.FALSE);
                return;
            }
            // Cached under the drive id before onResult, so the entry stays even if onResult
            // throws.
            provider.imageCache.put(request.getDriveId(), bitmap);
            request.onResult(new w_2(new MapImageProviderImpl$generateMap$2$1$1$2$1$2(bitmap, null)));
            continuation.complete(Boolean.TRUE);
        } catch (Throwable th) {
            request.onResult(new w_2(new MapImageProviderImpl$generateMap$2$1$1$2$1$3(th, null)));
            continuation.complete(Boolean.FALSE);
        }
    }
}
