package com.talvario.sdk.types

import app.trip.model.Trip
import com.google.gson.annotations.SerializedName

/**
 * The answer of /mobile/v3/get_drive_list as FetchNewResultsWorker reads it: the drives and the
 * processing sequence they come up to. Written from its caller; the sequence's key is assumed
 * from the request's parameter name.
 */
class TripListResponse(
    @SerializedName("drives") val drives: List<Trip>?,
    @SerializedName("processing_sequence") val processingSequence: Long,
)
