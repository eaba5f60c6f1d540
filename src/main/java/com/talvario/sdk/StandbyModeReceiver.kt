package com.talvario.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Takes the alarm the standby manager sets for the end of standby
 * (com.talvario.action.ACTION_STANDBY_MODE_ENDED) and leaves standby. Written from
 * StandbyModeManagerImpl.
 */
internal class StandbyModeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.talvario.action.ACTION_STANDBY_MODE_ENDED") {
            SdkComponentImpl.instance.standbyModeManager.recordExit()
        }
    }
}
