package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Supplies the FusedLocationProviderClient used for location requests.
 */
interface LocationProviderSource {
    val provider: FusedLocationProviderClient?
}
