package com.talvario.mobilesdk.crash.internal

import android.content.Context

/**
 * The getter has no backing field, so availability is rechecked on every read of locationClient.
 */
internal class PlayServicesLocationProvider(
    private val context: Context,
) : LocationClientProvider {
    // Only returns a client when Google Play services is available on the device.
    override val locationClient: com.google.android.gms.location.c_2?
        get() =
            if (D6.c_2.d.b(context, D6.d_2.a) == 0) {
                com.google.android.gms.location.h_2.a(context)
            } else {
                null
            }
}
