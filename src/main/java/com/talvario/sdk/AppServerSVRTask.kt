package com.talvario.sdk

import android.content.Context
import com.google.gson.JsonObject
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.SvrAlert

/**
 * Posts one SVR beacon sighting to the app server (written from its caller, SvrUploadWorker;
 * the path is this project's own, beside the other `/mobile/v3` calls).
 */
internal class AppServerSVRTask(context: Context, alert: SvrAlert) : AppServerTask<SvrAlert, JsonObject>(
    context,
    alert,
    SvrAlert::class.java,
    JsonObject::class.java,
    TAG,
) {
    override fun getPath(): String = "/mobile/v3/svr_alert"

    override fun handleResult(response: JsonObject): NetworkResultStatus = NetworkResultStatus.SUCCESS

    companion object {
        private const val TAG = "AppServerSVRTask"
    }
}
