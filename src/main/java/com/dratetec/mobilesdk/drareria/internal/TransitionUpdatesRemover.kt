/*
 * Stops activity transition updates by unregistering the receiver and then handing the pending
 * intent to the client.
 */
package com.dratetec.mobilesdk.drareria.internal

import common.TaskCallback
import app.sensor.ActivityTransitionReceiver
import app.sensor.GoogleActivityWrapper

class TransitionUpdatesRemover(val wrapper: GoogleActivityWrapper, val receiver: ActivityTransitionReceiver) :
    Function0<Unit> {
    override operator fun invoke() {
        // This throws if the receiver is not registered, and the next line is then skipped.
        wrapper.context.unregisterReceiver(receiver)
        wrapper.activityRecognitionClient.h(wrapper.transitionPendingIntent).o(TaskCallback(2))
    }
}
