/*
 * Builds a GeofenceUpdaterImpl from ten injected sources: a GeofenceStore, the event source, a
 * trip store, GPS and wakelock requesters, a time provider, a dirty-geofence tracker, a
 * parked-location extractor, a last-location source and a ConfigurationSnapshot. The constructor
 * only stores the providers, and nothing is fetched until get() runs. Each get() call asks every
 * provider for one value in field order and hands all ten to a new GeofenceUpdaterImpl. Whether
 * the updater shares collaborators with other objects therefore depends on how each provider is
 * scoped.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import app.diagnostics.ConfigurationSnapshot;
import time.TimeProvider;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LastLocationSource;
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.trip.ParkedLocationExtractor;
import com.talvario.mobilesdk.zentetra.internal.trip.TripStore;
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester;

public final class GeofenceUpdaterFactory implements Factory {
    /**
     * Supplies the GeofenceStore that get() passes first to GeofenceUpdaterImpl.
     */
    public final Provider<GeofenceStore> outOfOrderUatFilterProvider;
    public final Provider<EventSource2> eventSourceProvider;
    public final Provider<TripStore> tripProvider;
    public final Provider<GpsRequester> gpsDataSourceProvider;
    public final Provider<WakelockRequester> wakelockProvider;
    /**
     * Raw Provider: get() casts its value to TimeProvider, so a provider of any other type fails
     * there with ClassCastException, not at construction.
     */
    public final Provider timeProviderFactory;
    public final Provider<DirtyGeofenceTracker> dirtyGeofenceTrackerProvider;
    public final Provider parkedLocationExtractorProvider;
    public final Provider lastLocationSourceFactory;
    /**
     * Yields the ConfigurationSnapshot passed last to the updater; get() casts its untyped result.
     */
    public final InstanceFactory container;

    /**
     * Parameters are raw and stored without checks, and the typed fields accept them through
     * unchecked conversion. A provider in the wrong slot, or a null one, only fails when get()
     * runs.
     */
    public GeofenceUpdaterFactory(Provider outOfOrderUatFilterProvider, Provider eventSourceProvider, Provider tripProvider, Provider gpsDataSourceProvider, Provider wakelockProvider, Provider timeProviderFactory, Provider dirtyGeofenceTrackerProvider, Provider parkedLocationExtractorProvider, Provider lastLocationSourceFactory, InstanceFactory container) {
        this.outOfOrderUatFilterProvider = outOfOrderUatFilterProvider;
        this.eventSourceProvider = eventSourceProvider;
        this.tripProvider = tripProvider;
        this.gpsDataSourceProvider = gpsDataSourceProvider;
        this.wakelockProvider = wakelockProvider;
        this.timeProviderFactory = timeProviderFactory;
        this.dirtyGeofenceTrackerProvider = dirtyGeofenceTrackerProvider;
        this.parkedLocationExtractorProvider = parkedLocationExtractorProvider;
        this.lastLocationSourceFactory = lastLocationSourceFactory;
        this.container = container;
    }

    @Override
    public Object get() {
        // Providers declared with their type need no cast; the raw ones are cast at each call.
        GeofenceStore geofenceStore = this.outOfOrderUatFilterProvider.get();
        EventSource2 eventSource = this.eventSourceProvider.get();
        TripStore tripStore = this.tripProvider.get();
        GpsRequester gpsRequester = this.gpsDataSourceProvider.get();
        WakelockRequester wakelockRequester = this.wakelockProvider.get();
        TimeProvider timeProvider = (TimeProvider) this.timeProviderFactory.get();
        DirtyGeofenceTracker dirtyGeofenceTracker = this.dirtyGeofenceTrackerProvider.get();
        ParkedLocationExtractor parkedLocationExtractor = (ParkedLocationExtractor) this.parkedLocationExtractorProvider.get();
        LastLocationSource lastLocationSource = (LastLocationSource) this.lastLocationSourceFactory.get();
        ConfigurationSnapshot configurationSnapshot = (ConfigurationSnapshot) this.container.get();
        // A fresh GeofenceUpdaterImpl on every call; the ten values go in the order they were
        // fetched.
        return new GeofenceUpdaterImpl(geofenceStore, eventSource, tripStore, gpsRequester, wakelockRequester, timeProvider, dirtyGeofenceTracker, parkedLocationExtractor, lastLocationSource, configurationSnapshot);
    }
}
