/*
 * Provider that builds one of two objects from two upstream providers, chosen by providerId on
 * each get() call. It caches nothing, so every call builds a new object.
 */
package com.talvario.mobilesdk.zentetra.internal.wakeup;

import dagger.internal.Provider;

import diagnostics.DiagnosticEventSink;
import app.time.format.ElapsedTimeFormatter;

import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggersImpl;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence.InstantGeofence;
import com.talvario.mobilesdk.fgs.internal.instanttriggers.instantuat.InstantUatManager;

public final class InstantTriggersProvider implements Provider {
    public final int providerId;
    public final javax.inject.Provider firstProvider;
    public final Provider secondProvider;

    /**
     * The second provider comes before the first; FgsComponent passes its UAT adapter second and
     * its geofence adapter first.
     */
    public InstantTriggersProvider(int providerId, Provider secondProvider, javax.inject.Provider firstProvider) {
        this.providerId = providerId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // providerId selects which object is built from the two providers
        switch (providerId) {
            case 0: {
                // Id 0 reads a DiagnosticEventSink from the first provider and an
                // ElapsedTimeFormatter from the second.
                var eventSource = (DiagnosticEventSink) firstProvider.get();
                var timeFormatter = (ElapsedTimeFormatter) secondProvider.get();
                return new WakeupDiagnosticReporterImpl(eventSource, timeFormatter);
            }
            // Any id other than 0 lands here. With FgsComponent's id 1, firstProvider must yield
            // an InstantGeofence and secondProvider an InstantUatManager, or the casts throw.
            default:
            {
                var instantGeofence = (InstantGeofence) firstProvider.get();
                var instantUatManager = (InstantUatManager) secondProvider.get();

                return new InstantTriggersImpl(
                        instantGeofence,
                        instantUatManager
                );
            }
        }
    }
}
