/*
 * Holds one map snapshot request and starts the snapshot once the GoogleMap reports that it has
 * loaded. onMapLoaded runs only if the task is registered as the map's loaded callback. The bitmap
 * then goes to a MapImageResultCallback built from the same request, deferred, provider and tag.
 * The deferred is not completed here; that callback completes it.
 */
package com.talvario.cmttrips.internal.map;

import com.google.android.gms.maps.GoogleMap;

import com.talvario.cmttrips.api.map.MapRequest;

import kotlinx.coroutines.CompletableDeferred;

public final class MapImageRequestTask implements GoogleMap.OnMapLoadedCallback {
    public final CompletableDeferred continuation;
    public final MapImageProviderImpl provider;
    public final GoogleMap remote;
    public final MapRequest request;
    public final String tag;

    public MapImageRequestTask(GoogleMap mapInstance, MapRequest mapRequest, CompletableDeferred continuation, MapImageProviderImpl mapImageProviderImpl, String tag) {
        this.remote = mapInstance;
        this.request = mapRequest;
        this.continuation = continuation;
        this.provider = mapImageProviderImpl;
        this.tag = tag;
    }

    @Override
    public final void onMapLoaded() {
        // Each load event gets a fresh callback, so a map that reports loaded twice requests two
        // snapshots against the same deferred, and completing an already completed
        // CompletableDeferred has no effect.
        MapImageResultCallback callback = new MapImageResultCallback(this.request, this.continuation, this.provider, this.tag);
        // Once the map is loaded, ask it for a snapshot bitmap (the map wraps a RemoteException
        // in RuntimeRemoteException itself)
        this.remote.snapshot(callback::deliver, null);
    }
}
