package com.talvario.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Takes the alarm [SvrTagHandler] sets while it waits for a location for a tag sighting
 * (com.talvario.svr.action.ACTION_TIMEOUT) and hands it back to the handler, which then schedules
 * the upload without a location. Written from SvrTagHandler.
 */
internal class SvrReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.talvario.svr.action.ACTION_TIMEOUT") {
            SvrTagHandler.getInstance(context)?.onTimeout(intent)
        }
    }
}
