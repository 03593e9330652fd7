/*
 * Applies socket configuration through a delegate adapter that a factory builds lazily. appliesTo
 * asks the factory directly. getSelectedProtocol and configureSocket first go through the
 * synchronized getOrCreateDelegate. Until some socket matches, both calls do nothing, and the
 * protocol is null.
 */
package app.tls

import javax.net.ssl.SSLSocket

import app.http.Protocol

class LazyDelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory,
) : SocketAdapter {
    /**
     * matches decides whether a socket may seed the delegate; createAdapter builds that delegate
     * from the socket.
     */
    interface SocketAdapterFactory {
        fun matches(sslSocket: SSLSocket): Boolean

        fun createAdapter(sslSocket: SSLSocket): SocketAdapter
    }

    private var delegate: SocketAdapter? = null

    // The delegate is created once, from the first socket the factory accepts.
    @Synchronized
    private fun getOrCreateDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matches(sslSocket)) {
            delegate = socketAdapterFactory.createAdapter(sslSocket)
        }

        // Once set, the same delegate is returned for every later socket, even one the factory
        // would not match.
        return delegate
    }

    override fun appliesTo(sslSocket: SSLSocket): Boolean = socketAdapterFactory.matches(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getOrCreateDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        getOrCreateDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    override fun isSupported(): Boolean = true
}
