package com.talvario.sdk

import android.content.Context
import com.google.gson.JsonObject
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the link state of the tag user's tags (`/mobile/v3/get_tags_link_state`, VehicleDb's
 * path) and logs how many the server holds. Written from its caller, Syncher.
 */
internal class AppServerGetTagsTask(context: Context) :
    AppServerTask<Void?, JsonObject>(context, null, null, JsonObject::class.java, "AppServerGetTagsTask") {
    override fun getPath(): String = "/mobile/v3/get_tags_link_state"

    override fun handleResult(response: JsonObject): NetworkResultStatus {
        CLog.i(tag, "tags=" + response.getAsJsonArray("tags")?.size())
        return NetworkResultStatus.SUCCESS
    }
}
