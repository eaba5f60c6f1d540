package com.talvario.sdk

import android.content.Context
import com.google.gson.JsonElement
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the link state of the user's tags (refreshed on each sync for tag users): `/mobile/v3/get_tags_link_state`. Written from its caller, Syncher, which only counts the outcome.
 */
internal class AppServerGetTagsTask(context: Context) : AppServerTask<Void?, JsonElement>(
    context,
    null,
    null,
    JsonElement::class.java,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/get_tags_link_state"

    override fun handleResult(response: JsonElement): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerGetTagsTask"
    }
}
