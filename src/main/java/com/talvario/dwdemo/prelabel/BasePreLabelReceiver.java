/*
 * Injects a PreLabelReceiver's members on the first broadcast it receives, taking the injector
 * from the application's generated Hilt component. The volatile flag is checked before and again
 * inside the lock, so concurrent deliveries inject once and later deliveries skip the lock
 * entirely.
 */
package com.talvario.dwdemo.prelabel;

import dagger.hilt.android.internal.Contexts;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePreLabelReceiver extends BroadcastReceiver {
    public volatile boolean attached = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.attached) {
            synchronized (this.lock) {
                if (!this.attached) {
                    Application application = Contexts.getApplication(context.getApplicationContext());
                    // An application without a generated component has nothing to inject from, so
                    // delivery fails with IllegalArgumentException.
                    if (!(application instanceof GeneratedComponentManager)) {
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
                    }
                    ((PreLabelReceiverInjector) ((GeneratedComponentManager<?>) application).generatedComponent()).inject((PreLabelReceiver) this);
                    // Set only after inject returns, so if injection throws, the next broadcast
                    // tries again.
                    this.attached = true;
                }
            }
        }
    }
}
