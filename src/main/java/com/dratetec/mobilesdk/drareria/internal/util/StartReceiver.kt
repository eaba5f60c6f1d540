/*
 * Handles a broadcast by logging a warning and stopping the time provider of
 * MetadataDecoder.currentSource, and does nothing more when that source is null.
 */
package com.dratetec.mobilesdk.drareria.internal.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder

internal class StartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        CompositeLogger.logWarning("StartReceiver", "StartReceiver invoked", emptyMap(), null)
        MetadataDecoder.currentSource?.timeProvider?.stop()
    }
}
