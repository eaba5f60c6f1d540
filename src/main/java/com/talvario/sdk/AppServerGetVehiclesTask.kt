package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.Vehicles

/**
 * Fetches the tag user's vehicles (`/mobile/v3/get_vehicles_v2`) into the vehicle cache
 * ([VehicleDb.setVehicles], as VehicleDb's own fetch does). Written from its caller, Syncher.
 */
internal class AppServerGetVehiclesTask(context: Context) :
    AppServerTask<Void?, Vehicles>(context, null, null, Vehicles::class.java, "AppServerGetVehiclesTask") {
    private val vehicleDb = VehicleDb.get(context)

    override fun getPath(): String = "/mobile/v3/get_vehicles_v2"

    override fun handleResult(response: Vehicles): NetworkResultStatus {
        CLog.i(tag, "vehicles=" + response.vehicles?.size)
        vehicleDb.setVehicles(response.vehicles)
        return NetworkResultStatus.SUCCESS
    }
}
