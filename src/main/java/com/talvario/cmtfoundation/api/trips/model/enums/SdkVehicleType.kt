/*
 * Two vehicle types for Gson: each reads its upper-case, lower-case or capitalised name and writes
 * the upper-case form.
 */
package com.talvario.cmtfoundation.api.trips.model.enums

import com.google.gson.annotations.SerializedName

/**
 * Represents the type of a vehicle.
 */
enum class SdkVehicleType {
    @SerializedName(value = "CAR", alternate = ["car", "Car"])
    CAR,

    @SerializedName(value = "MOTORCYCLE", alternate = ["motorcycle", "Motorcycle"])
    MOTORCYCLE,
}
