/*
 * Returns the owner's fused location client. When the owner's provider yields none, it logs an
 * info message under the CurrentLocation tag and returns null.
 */
package com.talvario.mobilesdk.crash.internal

import com.google.android.gms.location.FusedLocationProviderClient

internal class FusedClientProvider(private val owner: CurrentLocationProvider) : () -> FusedLocationProviderClient? {
    override fun invoke(): FusedLocationProviderClient? =
        owner.fusedLocationClientProvider.get()
            ?: run {
                LoggerFacade.instance.logInfo("CurrentLocation", "No FusedLocationProviderClient")
                null
            }
}
