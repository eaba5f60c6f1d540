package com.talvario.roadclub.core

import com.talvario.cmtfoundation.internal.sdk.service.DwFirebaseMessagingService
import push.PushTokenRegistrar

/**
 * Firebase messaging service that also hands every new push token to [PushTokenRegistrar].
 */
class RoadClubPushMessageReceiver : DwFirebaseMessagingService() {
    /**
     * @param token The new push token for this device.
     */
    final override fun onNewToken(token: String) {
        // The base service handles the new token first, then it is registered.
        super.onNewToken(token)
        PushTokenRegistrar.registerToken(applicationContext, token)
    }
}
