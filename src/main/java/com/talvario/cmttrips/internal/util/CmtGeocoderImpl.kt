/*
 * Looks up a postal address for a latitude and longitude through the platform Geocoder, inside a
 * cold Flow whose blocking call runs on the I/O dispatcher on each collection.
 */
package com.talvario.cmttrips.internal.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import app.dispatch2.DispatcherProvider2
import com.talvario.cmttrips.api.util.CmtGeocoder
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * This class is responsible for retrieving the location address from coordinates of latitude and
 * longitude
 */
class CmtGeocoderImpl(
    context: Context,
    private val dispatchers: DispatcherProvider2,
) : CmtGeocoder {
    private val geocoder = Geocoder(context, Locale.getDefault())

    override fun getAddresses(latitude: Double, longitude: Double): Flow<List<Address>?> {
        return flow {
            // Asks for at most one match and emits the list unchanged, so it may be empty or null.
            val result = geocoder.getFromLocation(latitude, longitude, 1)
            emit(result)
        }.flowOn(dispatchers.ioDispatcher)
    }
}
