package com.talvario.sdk.internal.zentetra

import android.content.Context

/**
 * The legacy background-trip receiver's bootstrap as the standby manager calls it (the graph
 * binds it to `BgTripReceiver.bootstrap`). Written from its caller.
 */
fun interface BgTripReceiverInterface {
    fun bootstrap(trigger: String, context: Context)
}
