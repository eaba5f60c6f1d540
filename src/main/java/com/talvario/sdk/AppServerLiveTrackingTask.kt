package com.talvario.sdk

import com.google.gson.JsonObject
import com.talvario.sdk.internal.types.LiveTracking
import com.talvario.sdk.internal.types.NetworkResultStatus

/**
 * Posts one live-tracking location to the app server (written from its caller, LiveTracker; the path is this
 * project's own, beside the other `/mobile/v3` calls).
 */
internal class AppServerLiveTrackingTask(env: CoreEnv, tracking: LiveTracking) : AppServerTask<LiveTracking, JsonObject>(
    env.context,
    tracking,
    LiveTracking::class.java,
    JsonObject::class.java,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/live_tracking"

    override fun handleResult(response: JsonObject): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerLiveTrackingTask"
    }
}
