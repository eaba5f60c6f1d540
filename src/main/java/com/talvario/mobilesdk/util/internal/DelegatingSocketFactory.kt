/*
 * Wraps another SocketFactory, forwarding every createSocket overload to it and handing each new
 * socket to tagSocket, which subclasses override to mark sockets; the base version does nothing.
 */
package com.talvario.mobilesdk.util.internal

import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

open class DelegatingSocketFactory(private val delegate: SocketFactory) : SocketFactory() {
    override fun createSocket(): Socket {
        return delegate.createSocket().also { tagSocket(it) }
    }

    override fun createSocket(host: String, port: Int): Socket {
        return delegate.createSocket(host, port).also { tagSocket(it) }
    }

    override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return delegate.createSocket(host, port, localAddress, localPort).also { tagSocket(it) }
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return delegate.createSocket(host, port).also { tagSocket(it) }
    }

    override fun createSocket(host: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return delegate.createSocket(host, port, localAddress, localPort).also { tagSocket(it) }
    }

    /**
     * The overloads use also, so they return the delegate's socket whatever this returns; an
     * override must change the socket in place, not return a replacement.
     */
    open fun tagSocket(socket: Socket): Socket {
        return socket
    }
}
