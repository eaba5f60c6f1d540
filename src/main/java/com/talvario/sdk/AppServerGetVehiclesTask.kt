package com.talvario.sdk

import android.content.Context
import com.google.gson.JsonElement
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the user's vehicles (the SDK refreshes its tag users' vehicle list on each sync): `/mobile/v3/get_vehicles_v2`. Written from its caller, Syncher, which only counts the outcome.
 */
internal class AppServerGetVehiclesTask(context: Context) : AppServerTask<Void?, JsonElement>(
    context,
    null,
    null,
    JsonElement::class.java,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/get_vehicles_v2"

    override fun handleResult(response: JsonElement): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerGetVehiclesTask"
    }
}
