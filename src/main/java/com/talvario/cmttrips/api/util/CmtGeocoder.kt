package com.talvario.cmttrips.api.util

import android.location.Address
import kotlinx.coroutines.flow.Flow

/**
 * Results arrive as a Flow, so callers collect them rather than block.
 */
interface CmtGeocoder {
    /**
     * Returns a list of Addresses for the specified latitude and longitude.
     */
    fun getAddresses(
        latitude: Double,
        longitude: Double
    ): Flow<List<Address>?>
}
