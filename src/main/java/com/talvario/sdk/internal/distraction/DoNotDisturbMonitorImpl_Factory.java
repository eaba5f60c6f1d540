/*
 * Creates a DoNotDisturbMonitorImpl from a TupleWriter and a NotificationManager, each pulled from
 * its own provider whenever get() runs.
 */
package com.talvario.sdk.internal.distraction;

import javax.inject.Provider;


import android.app.NotificationManager;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

public final class DoNotDisturbMonitorImpl_Factory implements Provider<DoNotDisturbMonitorImpl>
{
    private final Provider<NotificationManager> managerProvider;
    private final Provider<TupleWriter> writerProvider;
    
    /**
     * The constructor takes the writer provider first, the reverse of the field order; create and
     * newInstance keep the same writer-then-manager order.
     */
    public DoNotDisturbMonitorImpl_Factory(final Provider<TupleWriter> writerProvider, final Provider<NotificationManager> managerProvider) {
        super();
        this.writerProvider = writerProvider;
        this.managerProvider = managerProvider;
    }
    
    public static DoNotDisturbMonitorImpl_Factory create(final Provider<TupleWriter> writerProvider, final Provider<NotificationManager> managerProvider) {
        return new DoNotDisturbMonitorImpl_Factory(writerProvider, managerProvider);
    }
    
    /**
     * No null check here, since a constructor call cannot return null.
     */
    public static DoNotDisturbMonitorImpl newInstance(final TupleWriter tupleWriter, final NotificationManager notificationManager) {
        return new DoNotDisturbMonitorImpl(tupleWriter, notificationManager);
    }
    
    @Override
    public DoNotDisturbMonitorImpl get() {
        // Arguments are evaluated left to right, so the writer is fetched before the notification
        // manager; every call constructs a new monitor.
        return newInstance(this.writerProvider.get(), this.managerProvider.get());
    }
}
