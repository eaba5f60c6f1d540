/*
 * Broadcast receiver that forwards trip-detection intents to BgTripDetector when BgTripPolicy
 * allows it, plus static helpers that send the detector a bootstrap intent. poke and bootstrap
 * share lastBootstrapUptime under the class lock, so poke starts a bootstrap only when none has
 * happened in the last five minutes of uptime. bootstrap itself is not throttled.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class BgTripReceiver extends BroadcastReceiver {
    private BgTripDetector bgTripDetector;
    private BgTripPolicy bgTripPolicy;

    // The manifest-declared instance is created with the no-arg constructor,
    // so dependencies are filled in lazily here.
    private void ensureDependencies(Context ctx) {
        if (bgTripDetector == null) {
            bgTripDetector = BgTripDetector.getInstance(ctx);
        }
        if (bgTripPolicy == null) {
            bgTripPolicy = BgTripPolicy.getInstance(ctx);
        }
    }

    public BgTripReceiver(@NonNull BgTripDetector bgTripDetector, @NonNull BgTripPolicy bgTripPolicy) {
        this.bgTripDetector = bgTripDetector;
        this.bgTripPolicy = bgTripPolicy;
    }

    public BgTripReceiver() {
        // initialization deferred to onReceive
    }

    public static void bootstrap(@NonNull String trigger, @NonNull Context ctx) {
        synchronized (BgTripReceiver.class) {
            // Records the time even for direct calls, so a poke within five minutes after a direct
            // bootstrap is skipped.
            lastBootstrapUptime = SystemClock.uptimeMillis();
        }
        BgTripDetector.getInstance(ctx).handleIntent(
            new Intent("com.talvario.bgtripdetector.action.ACTION_BOOTSTRAP"),
            new RequestContext("BgTripReceiver-bootstrap", trigger)
        );
        CLog.d("BgTripReceiver", "bootstrap, trigger="+trigger);
    }

    /**
     * SystemClock.uptimeMillis at the last bootstrap, where 0 means none in this process. Uptime
     * stops during deep sleep, so the five minutes count only awake time.
     */
    private static long lastBootstrapUptime;

    public static void poke(@NonNull String trigger, @NonNull Context ctx) {
        boolean doBootstrap = false;

        synchronized (BgTripReceiver.class) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Example: the last bootstrap was at 400,000 ms. A poke at 650,000 ms (250,000
            // elapsed) is skipped, and one at 700,001 ms (300,001 elapsed) bootstraps.
            long timeSinceLastBootstrap = uptimeMillis - lastBootstrapUptime;
            // bootstrap at most once every five minutes
            if (lastBootstrapUptime == 0 || timeSinceLastBootstrap > TimeUnit.MINUTES.toMillis(5)) {
                CLog.i("BgTripReceiver", "poke->bootstrap, trigger="+trigger);
                lastBootstrapUptime = uptimeMillis;
                doBootstrap = true;
            } else {
                CLog.v("BgTripReceiver", "Skipping poke, trigger="+trigger);
            }
        }

        // Runs outside the lock so the detector call does not hold the class monitor.
        if (doBootstrap) bootstrap(trigger, ctx);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("BgTripReceiver", "SDK is not initialized");
            return;
        }

        ensureDependencies(context.getApplicationContext());

        final String action = intent.getAction();
        // Intents that arrive while the policy is disabled are logged and dropped, not queued.
        if (!bgTripPolicy.isEnabled()) {
            CLog.v("BgTripReceiver", "onReceive: dropping "+action);
            return;
        }
        RequestContext reqCtx = new RequestContext("BgTripReceiver-onReceive", action);
        bgTripDetector.handleIntent(intent, reqCtx);
        CLog.d("BgTripReceiver", "start id=" + reqCtx.id + " " + action.replace("com.talvario.bgtripdetector.", ""));
    }
}
