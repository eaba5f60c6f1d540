package com.talvario.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.types.MessageUUID

/**
 * Receives the delete intent NotificationHelper attaches to a posted push
 * ("com.talvario.action.PUSH_NOTIFICATION_DISMISSED", the message's MessageUUID in the extras) and
 * records a PUSH_NOTIFICATION_DISMISSED device event. Written from its caller.
 */
class PushNotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val uuid = MessageUUID.newInstance(intent) ?: return
        SdkComponentImpl.instance.deviceEventsManager.record(uuid.createDeviceEventTuple(DeviceEvent.PUSH_NOTIFICATION_DISMISSED))
    }
}
