/*
 * Supplies a fused location client, or null when none can be offered.
 */
package com.talvario.mobilesdk.crash.internal

internal interface LocationClientProvider {
    val locationClient: com.google.android.gms.location.FusedLocationProviderClient?
}
