package com.talvario.cmttrips

import app.trips.TripRepository
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import kotlinx.coroutines.flow.flowOf

/** The trip-details tests' trips repository: the drive and its relabelling go to the stand-in server through the trips API. */
fun serverTripRepository(api: CmtTripsApiImpl): TripRepository = object : TripRepository {
    override fun getCmtTripsFlow() = flowOf(emptyList<app.trip.model.Trip>())
    override fun getTripLabelChangedFlow() = flowOf<String?>()
    override fun getTrip(tripId: String) = flowOf(null)
    override fun refreshTrips() {}
    override fun refreshSdkTripLabels(sdkTripLabel: String?) {}
    override suspend fun getDrive(driveId: String) = api.getDrive(driveId)
    override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) =
        api.updateTransportationMode(tripId, label, isManual)
}
