package com.talvario.sdk

import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.types.MessageUUID

/**
 * Carries out the remote actions a push names. Written from its callers: PushMessageIntentService
 * records the receipt of each posted notification through it ("record_notification_received_event",
 * a PUSH_NOTIFICATION_RECEIVED device event for the message's ump_data); no handler in the tree
 * serves the other command names, so they are declined and the push goes on to the notification path.
 */
class RemoteActionDispatcher private constructor(private val env: CoreEnv) {

    fun processAction(action: RemoteAction): Boolean {
        if (action.name != RECORD_NOTIFICATION_RECEIVED_EVENT) {
            CLog.v(TAG, "no handler for ${action.name}")
            return false
        }
        val uuid = MessageUUID.newInstance(action.data, env.configuration.deviceID, env.userManager.userID)
            ?: return true
        SdkComponentImpl.instance.deviceEventsManager.record(uuid.createDeviceEventTuple(DeviceEvent.PUSH_NOTIFICATION_RECEIVED))
        return true
    }

    companion object {
        private const val TAG = "RemoteActionDispatcher"
        const val RECORD_NOTIFICATION_RECEIVED_EVENT = "record_notification_received_event"

        @JvmStatic
        fun get(env: CoreEnv): RemoteActionDispatcher = RemoteActionDispatcher(env)
    }
}
