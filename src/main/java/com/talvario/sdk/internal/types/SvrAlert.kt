package com.talvario.sdk.internal.types

import com.google.gson.annotations.SerializedName
import com.talvario.sdk.tuple.Location

/**
 * One sighting of a vehicle-recovery (SVR) beacon as the SDK reports it: when (seconds), the
 * tag's MAC, where (if a location came in time) and the beacon's state. Written from its caller,
 * SvrUploadWorker; the field names are this project's own.
 */
internal data class SvrAlert(
    @SerializedName("ts") val ts: Long,
    @SerializedName("mac") val mac: String?,
    @SerializedName("location") val location: Location?,
    @SerializedName("beacon_type") val beaconType: SvrBeaconType,
)
