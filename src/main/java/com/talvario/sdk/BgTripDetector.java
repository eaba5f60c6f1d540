package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * The legacy background trip detector's entry point (written from BgTripReceiver, its one
 * caller). The legacy detector's engine is not in the tree; trips are detected by the unified
 * detector (zentetra), so a request is logged with its context and goes no further.
 */
public class BgTripDetector {
    private static final String TAG = "BgTripDetector";
    private static BgTripDetector instance;

    public static synchronized BgTripDetector getInstance(Context context) {
        if (instance == null) {
            instance = new BgTripDetector();
        }
        return instance;
    }

    public void handleIntent(Intent intent, RequestContext requestContext) {
        CLog.i(TAG, "handleIntent " + intent.getAction() + " " + requestContext);
    }
}
