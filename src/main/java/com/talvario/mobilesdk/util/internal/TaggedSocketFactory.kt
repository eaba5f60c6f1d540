/*
 * Creates default sockets tagged for Android TrafficStats accounting.
 */
package com.talvario.mobilesdk.util.internal

import android.net.TrafficStats
import java.net.Socket
import javax.net.SocketFactory

class TaggedSocketFactory : DelegatingSocketFactory(SocketFactory.getDefault()) {
    override fun tagSocket(socket: Socket): Socket {
        TrafficStats.setThreadStatsTag(0xA9B8C7)
        // tagSocket applies the calling thread's current tag, so setThreadStatsTag must come
        // first.
        TrafficStats.tagSocket(socket)
        return socket
    }

    companion object
}
