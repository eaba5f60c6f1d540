package com.talvario.sdk

import android.content.Context
import app.trip.model.Trip
import com.talvario.sdk.util.AppServerUtil

/**
 * What FetchNewResultsWorker stores the downloaded drive list through: the SDK's TripManager, whose
 * list the app's trips provider loads. Written from its caller.
 */
internal class FetchNewResultsModel(context: Context) : Model(context) {
    val tripManager = ResultsTripManager(this)

    internal class ResultsTripManager(model: Model) : TripManager(model) {
        /** The app geocodes a trip's places when it shows them (CmtGeocoderImpl): none wait here. */
        val geocodeManager = GeocodeManager()

        /** Stores the drives as the trip list and the sequence the next request sends. */
        fun storeDrives(drives: List<Trip>?, processingSequence: Long, tag: String) {
            CLog.v(tag, "storeDrives ${drives?.size} up to $processingSequence")
            storeTripList(drives ?: emptyList())
            AppServerUtil.setSequenceNumber(DRIVE_LIST_SEQUENCE, processingSequence)
        }

        fun getResultStore(): ResultStore = ResultStore(this)
    }

    internal class GeocodeManager {
        fun geocodePendingTrips() {
        }
    }

    internal class ResultStore(private val tripManager: TripManager) {
        fun summary(): String {
            val trips: List<Trip>? = tripManager.loadFromJson(TAG, TripManager.KEY_TRIP_LIST, TRIP_LIST_TYPE)
            return "trips=${trips?.size ?: 0} sequence=${AppServerUtil.getSequenceNumber(DRIVE_LIST_SEQUENCE)}"
        }
    }

    companion object {
        private const val TAG = "FetchNewResultsModel"
        const val DRIVE_LIST_SEQUENCE = "com.talvario.drivewell.DRIVE_LIST_SEQUENCE"
        private val TRIP_LIST_TYPE = object : com.google.gson.reflect.TypeToken<List<Trip>>() {}.type
    }
}
