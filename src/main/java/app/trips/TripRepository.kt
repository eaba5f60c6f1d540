/*
 * Contract for trip data. The get methods return flows of all trips, of label-change strings and
 * of one trip looked up by ID, and that trip can be null. The refresh methods return nothing. The
 * two suspend methods return flows of Result2 that pair a Drive with an SdkServerResponse.
 */
package app.trips

import app.drive.Drive
import app.trip.model.Trip
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import kotlinx.coroutines.flow.Flow
import response.Result2

interface TripRepository {
    fun getCmtTripsFlow(): Flow<List<Trip>>

    fun getTripLabelChangedFlow(): Flow<String?>

    fun getTrip(tripId: String): Flow<Trip?>

    fun refreshTrips()

    /**
     * The label defaults to null, so callers may call this without giving a label.
     */
    fun refreshSdkTripLabels(sdkTripLabel: String? = null)

    suspend fun getDrive(driveId: String): Flow<Result2<Drive, SdkServerResponse>>

    suspend fun setTransportationMode(
        tripId: String,
        label: ClassificationLabel,
        isManual: Boolean
    ): Flow<Result2<Drive, SdkServerResponse>>
}
