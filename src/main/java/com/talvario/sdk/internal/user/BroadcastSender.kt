package com.talvario.sdk.internal.user

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Tells the app, by a local broadcast, that the signed-in user changed: the extra
 * "short_user_id" holds the new short user id, 0 once signed out.
 */
internal class BroadcastSender(private val localBroadcastManager: LocalBroadcastManager) {

    fun sendAuthStateChanged(shortUserId: Long) {
        localBroadcastManager.sendBroadcast(
            Intent(ACTION_AUTH_STATE_CHANGED).putExtra("short_user_id", shortUserId)
        )
    }

    companion object {
        const val ACTION_AUTH_STATE_CHANGED = "com.talvario.action.ACTION_AUTH_STATE_CHANGED"
    }
}
