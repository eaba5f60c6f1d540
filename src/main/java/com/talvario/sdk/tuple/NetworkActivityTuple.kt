package com.talvario.sdk.tuple

import android.net.TrafficStats
import android.os.Process
import com.talvario.sdk.Clock

/**
 * The bytes the app has received and sent since boot, logged after each tick upload.
 */
data class NetworkActivityTuple(
    val rxBytes: Long,
    val txBytes: Long,
) : WritableTuple("network_activity") {
    val ts = Clock.now()

    companion object {
        /** Null where the device does not count traffic per app. */
        @JvmStatic
        fun getTuple(): NetworkActivityTuple? {
            val uid = Process.myUid()
            val rx = TrafficStats.getUidRxBytes(uid)
            val tx = TrafficStats.getUidTxBytes(uid)
            if (rx == TrafficStats.UNSUPPORTED.toLong() || tx == TrafficStats.UNSUPPORTED.toLong()) return null
            return NetworkActivityTuple(rx, tx)
        }
    }
}
