package com.talvario.cmttrips.internal.map;

import maps.EventSink;

import maps.MapInstance;

import android.os.RemoteException;

import com.talvario.cmttrips.api.map.MapRequest;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Runs once the map is loaded and passes the snapshot to a MapImageResultCallback that carries the
 * same request, continuation, provider and tag.
 */
public final class MapImageRequestTask implements MapInstance.MapLoadedCallback {
    public final CompletableDeferred continuation;
    public final MapImageProviderImpl provider;
    public final MapInstance remote;
    public final MapRequest request;
    public final String tag;

    public MapImageRequestTask(MapInstance mapInstance, MapRequest mapRequest, CompletableDeferred continuation, MapImageProviderImpl mapImageProviderImpl, String tag) {
        this.remote = mapInstance;
        this.request = mapRequest;
        this.continuation = continuation;
        this.provider = mapImageProviderImpl;
        this.tag = tag;
    }

    @Override
    public final void execute() {
        MapImageResultCallback callback = new MapImageResultCallback(this.request, this.continuation, this.provider, this.tag);
        // Once the map is loaded, ask it for a snapshot bitmap
        try {
            this.remote.delegate.snapshot(new EventSink(callback), null);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
