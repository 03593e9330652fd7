/*
 * Interface over one kind of TLS socket: whether it is available, which sockets it handles, how it
 * sets the host name and ALPN protocols, and what was negotiated.
 */
package app.tls

import javax.net.ssl.SSLSocket

import app.http.Protocol

/**
 * Configures TLS sockets of one kind and reads the protocol they negotiated.
 */
interface SocketAdapter {
    fun isSupported(): Boolean

    fun appliesTo(sslSocket: SSLSocket): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
