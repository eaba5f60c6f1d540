package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import com.google.android.gms.internal.location.j_2

/**
 * Supplies the j_2 instance used for location requests.
 */
interface LocationProviderSource {
    fun getLocationProvider(): j_2
}
