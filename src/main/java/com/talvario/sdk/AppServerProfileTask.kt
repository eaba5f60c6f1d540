package com.talvario.sdk

import com.google.gson.JsonElement
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the signed-in user's profile (`/mobile/v3/get_profile`) on each sync. Written from its
 * caller, Syncher, which only counts the outcome.
 */
internal class AppServerProfileTask(env: CoreEnv) : AppServerTask<Void?, JsonElement>(
    env.context,
    null,
    null,
    JsonElement::class.java,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/get_profile"

    override fun handleResult(response: JsonElement): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerProfileTask"
    }
}
