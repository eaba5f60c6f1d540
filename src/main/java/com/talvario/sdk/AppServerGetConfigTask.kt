package com.talvario.sdk

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Fetches the SDK's server configuration (`/mobile/v3/get_config`): a map of setting keys to
 * values, kept as the raw body too so that a change can be told from the cached copy.
 */
class AppServerGetConfigTask(context: Context) : AppServerTask<Void?, HashMap<String, Any?>>(
    context,
    null,
    null,
    object : TypeToken<HashMap<String, Any?>>() {}.type,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/get_config"

    override fun handleResult(response: HashMap<String, Any?>): NetworkResultStatus {
        CLog.v(TAG, "config keys=${response.keys}")
        return NetworkResultStatus.SUCCESS
    }

    companion object {
        private const val TAG = "AppServerGetConfigTask"
    }
}
