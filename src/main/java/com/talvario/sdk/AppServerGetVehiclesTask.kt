package com.talvario.sdk

import android.content.Context
import com.google.gson.JsonObject
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the tag user's vehicles (`/mobile/v3/get_vehicles_v2`, VehicleDb's path) and logs how
 * many the server holds. Written from its caller, Syncher.
 */
internal class AppServerGetVehiclesTask(context: Context) :
    AppServerTask<Void?, JsonObject>(context, null, null, JsonObject::class.java, "AppServerGetVehiclesTask") {
    override fun getPath(): String = "/mobile/v3/get_vehicles_v2"

    override fun handleResult(response: JsonObject): NetworkResultStatus {
        CLog.i(tag, "vehicles=" + response.getAsJsonArray("vehicles")?.size())
        return NetworkResultStatus.SUCCESS
    }
}
