/*
 * Accepts a raw broadcast intent, possibly null, from the broadcast receiver.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.content.Intent

internal interface InstantTriggerIntentHandler {
    fun onReceive(intent: Intent?)
}
